/*
 * Drives login, registration with the agreement, password reset and the WeChat bind flow through
 * their real activities under Robolectric, against the portal server that TestPortal starts once
 * per JVM. Each test builds a screen with start, fills fields with type and presses with click,
 * then uses TestPortal.waitFor to run the main looper until the reply has come back. It then
 * asserts on toasts, dialogs, finishing screens and what DataCache and PbCache hold. The static
 * helpers are imported by PortalRulesTest as well. Phone numbers come from one shared counter, so
 * each new registration in this JVM gets a number not used before.
 */
package com.zenbera.ysq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenbera.ysq.activity.BindAccountActivity;
import com.zenbera.ysq.activity.FindPasswordActivity;
import com.zenbera.ysq.activity.LoginActivity;
import com.zenbera.ysq.activity.RegisterActivity;
import com.zenbera.ysq.activity.RegisterAgreementActivity;
import com.zenbera.ysq.activity.RegisterCommitActivity;
import com.zenbera.ysq.bean.CustomException;
import com.zenbera.ysq.bean.user.LRFBean;
import com.zenbera.ysq.biz.api.Api;
import com.zenbera.ysq.manager.cache.DataCache;
import com.zenbera.ysq.manager.cache.PbCache;
import com.zenbera.ysq.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login, register with the agreement, find password and bind account, through their
 * screens against the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalJobsTest {

    /**
     * Seed for newTel: nanoseconds become microseconds, kept below 10,000,000. For example,
     * 123456789012345 ns gives 123456789012 µs, and the remainder 6789012 becomes the phone
     * "13906789012".
     */
    static int telSeq = (int) (System.nanoTime() / 1000 % 10000000);

    /**
     * Kept so tests can read the verification code the server recorded for a phone through
     * lastCode.
     */
    PortalServer portal;

    @Before
    public void setUp() {
        // TestPortal.start hands back the same server on every call and sets "ysq.api" to its port
        // again, so Api calls in this test reach it.
        portal = TestPortal.start();
    }

    // ---- helpers shared with PortalRulesTest ----

    static String newTel() {
        // The counter is formatted to eight digits after "139", giving an 11-character phone.
        // registerNewUser relies on that length when it takes substring(7).
        return String.format("139%08d", telSeq++);
    }

    /**
     * With a null intent, cls is opened by a plain explicit intent. setup() takes the activity
     * through create, start and resume until it is visible, the state a tap expects.
     */
    static <T extends Activity> T start(Class<T> cls, Intent it) {
        if (it == null) {
            it = new Intent(RuntimeEnvironment.getApplication(), cls);
        }
        return Robolectric.buildActivity(cls, it).setup().get();
    }

    /**
     * setText goes straight into the field without key events, but the field's TextWatchers still
     * fire.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // performClick runs the click handler at once, on this thread.
        a.findViewById(id).performClick();
        // ButterKnife's debouncing takes the next click only after the main looper ran
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the newest dialog that is not a progress dialog, or null. */
    static String dialogMessage() {
        // ProgressDialog extends AlertDialog, so a loading spinner can be the newest dialog. It is
        // mapped to null, like a dismissed dialog, so waitFor keeps going until the real message
        // appears.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || d instanceof ProgressDialog || !d.isShowing()
                ? null : String.valueOf(shadowOf(d).getMessage());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The value or the error of a portal call. */
    static <T> Object result(Observable<T> ob) {
        // A one-slot array, because the lambdas can only capture effectively final locals. The
        // value or the error lands in the same slot, and the caller tells them apart with
        // instanceof.
        final Object[] box = new Object[1];
        ob.subscribe(v -> box[0] = v, e -> box[0] = e);
        // An Observable that completes without a value, or emits null, never fills the slot, so
        // the wait fails after about 10 s.
        TestPortal.waitFor(() -> box[0] != null);
        return box[0];
    }

    /** Registers a new phone through the portal's calls; returns it. */
    static String registerNewUser(PortalServer portal, String pwd) {
        String tel = newTel();
        result(Api.getUserRegisterCodeAsync(tel));
        // Uses the code the server recorded for the request just above; the request's own result
        // is dropped. The nickname takes the last four digits: "13906789012".substring(7) is
        // "9012".
        Object r = result(Api.userRegister(tel, pwd, portal.lastCode(tel), "用户" + tel.substring(7)));
        // The message shows the error object when registration failed.
        assertTrue(String.valueOf(r), r instanceof LRFBean);
        return tel;
    }

    static LoginActivity openLogin(int target) {
        // The "data" extra carries the requested home tab tag, which later turns up in
        // PbCache.getHomeTargetTag.
        return start(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("data", target));
    }

    /** WeChat answers the sign-in with this auth code, as the WeChat app would. */
    static void wechatAnswers(String code) {
        // Carries the extras the WeChat SDK uses for a SendAuth reply. Building WXEntryActivity is
        // enough to hand the code to the login flow, so the activity itself is not kept.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_TYPE, ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra(WXAPIFactory.EXTRA_CODE, code);
        Robolectric.buildActivity(WXEntryActivity.class, it).setup();
    }

    // ---- jobs ----

    @Test
    public void loginKeepsUserAndChoosesHomeTab() {
        LoginActivity a = openLogin(300);
        // With both fields empty the button only toasts and no request is made, so the toast can
        // be checked at once.
        click(a, R.id.btn);
        assertEquals("请输入手机号码", toast());

        type(a, R.id.et_acct, "13800000001");
        type(a, R.id.et_pwd, "123456");
        click(a, R.id.btn);
        // The screen finishes only after the login reply has been handled, so waiting for it also
        // waits for the caches to be filled.
        TestPortal.waitFor(a::isFinishing);
        assertEquals("社圈主理人", DataCache.instance().getUser().NickName);
        assertFalse(DataCache.instance().getCookie().value.isEmpty());
        assertEquals("艺术设计社圈", DataCache.instance().getMyCommunity().Name);
        // This account has a community, so the requested tag 300 is kept.
        assertEquals(300, PbCache.getHomeTargetTag());

        // the manager tab asked for by a user without a community gives the my tab
        LoginActivity b = openLogin(300);
        type(b, R.id.et_acct, "13800000002");
        type(b, R.id.et_pwd, "123456");
        click(b, R.id.btn);
        TestPortal.waitFor(b::isFinishing);
        assertEquals("活动达人", DataCache.instance().getUser().NickName);
        assertFalse(DataCache.instance().isHasCommunity());
        // Asked for 300 but given 400, the tag chosen when isHasCommunity is false.
        assertEquals(400, PbCache.getHomeTargetTag());
    }

    @Test
    public void registerWithCodeAndAgreementLogsIn() {
        RegisterActivity r = start(RegisterActivity.class, null);
        String tel = newTel();
        type(r, R.id.et_acct, tel);
        click(r, R.id.btn_code);
        TestPortal.waitFor(() -> "验证码已发送".equals(toast()));
        // Disabled right after the code was sent; PortalRulesTest checks that it stays enabled
        // when the request is refused.
        assertFalse(r.findViewById(R.id.btn_code).isEnabled());

        type(r, R.id.et_code, portal.lastCode(tel));
        type(r, R.id.et_pwd, "pw1234");
        click(r, R.id.btn);
        // Robolectric only records the intent RegisterActivity started, so the next screen is
        // built from that intent by hand.
        RegisterCommitActivity c = start(RegisterCommitActivity.class, shadowOf(r).getNextStartedActivity());

        click(c, R.id.tv_xy);
        RegisterAgreementActivity g = start(RegisterAgreementActivity.class, shadowOf(c).getNextStartedActivity());
        TextView content = g.findViewById(R.id.tv_content);
        // The agreement text arrives from the server after the screen opens, so this waits for it
        // to appear.
        TestPortal.waitFor(() -> content.getText().toString().contains("艺哈云社圈服务协议"));

        type(c, R.id.et_name, "新朋友");
        click(c, R.id.btn);
        // The same tap without the checkbox is refused with a toast and nothing is sent.
        assertEquals("必须同意《艺哈云社圈服务协议》", toast());
        ((CheckBox) c.findViewById(R.id.cb_pri)).setChecked(true);
        click(c, R.id.btn);
        TestPortal.waitFor(c::isFinishing);
        assertEquals(tel, DataCache.instance().getUser().UserName);
        assertEquals("新朋友", DataCache.instance().getUser().NickName);
        assertEquals(400, PbCache.getHomeTargetTag());
        // The first registration screen closes as well once the commit succeeds.
        assertTrue(r.isFinishing());
    }

    @Test
    public void findPasswordSetsTheNewPassword() {
        // The account is registered through Api calls, so only the reset goes through the screen.
        String tel = registerNewUser(portal, "oldpw1");
        FindPasswordActivity f = start(FindPasswordActivity.class, null);
        type(f, R.id.et_acct, tel);
        click(f, R.id.btn_code);
        TestPortal.waitFor(() -> "验证码已发送".equals(toast()));

        type(f, R.id.et_code, portal.lastCode(tel));
        type(f, R.id.et_pwd, "newpw2");
        click(f, R.id.btn);
        TestPortal.waitFor(() -> "请使用新的密码登录！".equals(dialogMessage()));
        // Clicking the positive button queues its handler; the idle below runs it before the
        // started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertTrue(f.isFinishing());

        // Logs in through the Api directly, so the screen flow need not be replayed. The new
        // password gives an LRFBean, and the old one now gives a CustomException.
        assertTrue(result(Api.userLoginAsync(tel, "newpw2")) instanceof LRFBean);
        assertTrue(result(Api.userLoginAsync(tel, "oldpw1")) instanceof CustomException);
    }

    @Test
    public void wechatFirstLoginBindsAccountThenRepeatLogsIn() {
        // Built from newTel so each run uses a WeChat identity that has no bound account yet,
        // which is what sends the first login to the bind screen.
        String code = "wx" + newTel();
        LoginActivity a = openLogin(400);
        click(a, R.id.btn_login_wx);
        wechatAnswers(code);
        // peek leaves the intent in place; the next line takes it.
        TestPortal.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent bindIntent = shadowOf(a).getNextStartedActivity();
        BindAccountActivity b = start(BindAccountActivity.class, bindIntent);
        // Nobody is logged in while the bind screen waits for an account.
        assertNull(DataCache.instance().getUser());

        type(b, R.id.et_acct, "13800000002");
        type(b, R.id.et_pwd, "wrong");
        click(b, R.id.btn_bind);
        TestPortal.waitFor(() -> "账号或密码错误".equals(dialogMessage()));
        // A wrong password shows the error dialog and keeps the bind screen open for another try.
        assertFalse(b.isFinishing());

        type(b, R.id.et_pwd, "123456");
        click(b, R.id.btn_bind);
        TestPortal.waitFor(b::isFinishing);
        assertEquals("13800000002", DataCache.instance().getUser().UserName);
        assertEquals(400, PbCache.getHomeTargetTag());

        // a repeat WeChat login with the bound identity logs straight in
        DataCache.instance().setUserData(null);
        LoginActivity again = openLogin(400);
        click(again, R.id.btn_login_wx);
        wechatAnswers(code);
        TestPortal.waitFor(again::isFinishing);
        assertEquals("13800000002", DataCache.instance().getUser().UserName);
        // No bind screen this time: the identity is already bound to the account.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
