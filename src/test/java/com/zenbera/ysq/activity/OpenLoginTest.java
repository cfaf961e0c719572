/*
 * Exercises QQ and WeChat login from LoginActivity under Robolectric, with the test playing the
 * outside app. QQ's answer is an activity result carrying auth and profile JSON, delivered with
 * receiveResult to the request the screen started. WeChat's answer is a WXEntryActivity built with
 * the SDK's auth extras. Whether the portal was reached is read either from a line the app logs
 * under the YSQ-TEST tag, found through ShadowLog, or from the screen finishing.
 */
package com.zenbera.ysq.activity;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zenbera.ysq.R;
import com.zenbera.ysq.TestPortal;
import com.zenbera.ysq.manager.cache.DataCache;
import com.zenbera.ysq.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ms.frame.manager.MSLogger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QQ login and WeChat login from the login screen, the outside apps answering with Intents.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenLoginTest {

    /**
     * JSON of QQ's auth reply; %s is filled with the openid each test wants.
     */
    private static final String QQ_AUTH = "{\"access_token\":\"tok1\",\"expires_in\":\"7776000\",\"openid\":\"%s\"}";

    @Before
    public void setUp() {
        TestPortal.start();
        // Gives the app's log lines the YSQ-TEST tag that logged() searches in ShadowLog.
        MSLogger.init(true, "YSQ-TEST");
    }

    private LoginActivity login() {
        // Opens the screen with tab tag 0; the tag is not checked in these tests.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("data", 0);
        return Robolectric.buildActivity(LoginActivity.class, it).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the test looks at started intents.
        shadowOf(getMainLooper()).idle();
    }

    private static ShadowActivity.IntentForResult qqRequest(Activity a) {
        // Takes the intent off the record, so a second call sees only a later request. It throws
        // NullPointerException if the tap started nothing for a result.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Tencent.ACTION_LOGIN, req.intent.getAction());
        assertEquals(Tencent.REQUEST_LOGIN, req.requestCode);
        return req;
    }

    private static boolean logged(String prefix) {
        // Matches by prefix against every line under the tag since the last ShadowLog.clear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSQ-TEST")) {
            if (item.msg.startsWith(prefix)) return true;
        }
        return false;
    }

    /** QQ's answer keeps the token, its profile goes to the portal's QQ login. */
    @Test
    public void qqLoginReachesThePortal() {
        LoginActivity a = login();
        click(a, R.id.btn_login_qq);
        ShadowActivity.IntentForResult req = qqRequest(a);
        // The login request asks QQ for the "all" scope.
        assertEquals("all", req.intent.getStringExtra(Tencent.EXTRA_SCOPE));

        Intent answer = new Intent()
                .putExtra(Tencent.EXTRA_RESPONSE, String.format(QQ_AUTH, "QQ-OPEN-1"))
                .putExtra(Tencent.EXTRA_USER_INFO, "{\"nickname\":\"QQ Nick\",\"gender\":\"男\",\"figureurl_qq_2\":\"\"}");
        // The result is matched to the request by its intent; the SDK then stores the token and
        // openid and shows the success toast.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, answer);
        assertTrue(a.mTencent.isSessionValid());
        assertEquals("QQ-OPEN-1", a.mTencent.getQQToken().getOpenId());
        assertEquals("QQ登陆成功", ShadowToast.getTextOfLatestToast());
        // "QQonNext" is logged once the profile has gone through the portal's QQ login.
        TestPortal.waitFor(() -> logged("QQonNext"));

        // with a valid session a second tap goes straight to the profile and the portal
        ShadowLog.clear();
        // The log was just cleared, so the wait below passes only on a new QQonNext line. The tap
        // starts no QQ request.
        click(a, R.id.btn_login_qq);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        TestPortal.waitFor(() -> logged("QQonNext"));
    }

    /** A cancelled or failed QQ login only toasts, and the next tap asks QQ again. */
    @Test
    public void qqCancelAndErrorToast() {
        LoginActivity a = login();
        click(a, R.id.btn_login_qq);
        // A cancel comes back with no data at all.
        shadowOf(a).receiveResult(qqRequest(a).intent, Activity.RESULT_CANCELED, null);
        assertEquals("QQ登陆取消", ShadowToast.getTextOfLatestToast());

        click(a, R.id.btn_login_qq);
        // RESULT_OK that carries error extras counts as a failure, so the session stays invalid.
        Intent error = new Intent().putExtra(Tencent.EXTRA_ERROR_CODE, 110).putExtra(Tencent.EXTRA_ERROR_MSG, "denied");
        shadowOf(a).receiveResult(qqRequest(a).intent, Activity.RESULT_OK, error);
        assertEquals("QQ登陆失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.mTencent.isSessionValid());
    }

    private static WXEntryActivity wxAnswers(String code) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_TYPE, ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra(WXAPIFactory.EXTRA_CODE, code);
        // create() alone is enough: the screen hands on the code and finishes during onCreate, as
        // the next test asserts.
        return Robolectric.buildActivity(WXEntryActivity.class, it).create().get();
    }

    /** A first WeChat login opens the bind screen; once the account exists, the next one logs in. */
    @Test
    public void wxFirstLoginBindsAndRepeatLoginLogsIn() {
        LoginActivity a = login();
        click(a, R.id.btn_login_wx);
        // WXAPIFactory.lastReq holds the request the login tap sent; it asks for the
        // "snsapi_userinfo" scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.lastReq).scope);
        // nanoTime makes a code not seen before, so the first answer leads to the bind screen.
        String code = "wx-code-" + System.nanoTime();
        assertTrue(wxAnswers(code).isFinishing());
        TestPortal.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());

        BindAccountActivity b = Robolectric.buildActivity(BindAccountActivity.class, bind).setup().get();
        // Tapping btn_unbind closes the bind screen, and the login screen behind it closes too.
        click(b, R.id.btn_unbind);
        TestPortal.waitFor(b::isFinishing);
        assertTrue(a.isFinishing());
        // Logging out before the repeat shows that the second WeChat answer logs in on its own.
        DataCache.instance().setUserData(null);

        LoginActivity again = login();
        click(again, R.id.btn_login_wx);
        wxAnswers(code);
        TestPortal.waitFor(again::isFinishing);
        // Finishing without starting any screen means the bound identity logged straight in.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(DataCache.instance().isLogin());
    }
}
