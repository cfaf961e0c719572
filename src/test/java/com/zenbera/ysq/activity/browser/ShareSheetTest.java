package com.zenbera.ysq.activity.browser;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zenbera.ysq.R;
import com.zenbera.ysq.TestPortal;
import com.zenbera.ysq.view.ShareDialog;
import com.zenbera.ysq.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share sheet a page opens through the eha:// bridge; the outside apps answer with Intents.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    /**
     * Every full share query carries this url, and each target's request is checked to hold it.
     */
    private static final String URL = "http://page.example/p";

    private final Application app = RuntimeEnvironment.getApplication();
    private PortalServer portal;
    private ActivityController<InnerBrowserActivity> ctl;
    private InnerBrowserActivity a;
    private long id;

    @Before
    public void setUp() {
        portal = TestPortal.start();
        // A fresh id for each test, so counts the portal already holds under other ids do not add
        // to this test's counts.
        id = System.nanoTime() % 1000000;
        Intent it = new Intent(app, InnerBrowserActivity.class).putExtra("extra_data", "http://127.0.0.1:1/");
        ctl = Robolectric.buildActivity(InnerBrowserActivity.class, it).setup();
        a = ctl.get();
    }

    private ShareDialog sheet(String query) {
        // The bridge url goes straight to shouldOverrideUrlLoading, so no page has to load; the
        // sheet shows once the main looper idles.
        a.mWebViewClient.shouldOverrideUrlLoading(a.mWebView, "eha://sharecontent?" + query);
        shadowOf(getMainLooper()).idle();
        // Returns the sheet the activity holds now, which after a second call is the newly opened
        // one.
        return a.shareDialog;
    }

    private ShareDialog sheet() {
        // The full query: title, content, url, this test's id and the news type that shares()
        // counts.
        return sheet("title=T&content=C&url=" + URL + "&id=" + id + "&type=news");
    }

    private static void click(ShareDialog d, int viewId) {
        d.findViewById(viewId).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void wxAnswers() {
        Intent it = new Intent(app, WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_TYPE, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        // Only create() runs, with the send-message answer type marking the Intent as WeChat's
        // reply to the share.
        Robolectric.buildActivity(WXEntryActivity.class, it).create();
    }

    private void shares(final int n) {
        // Polls instead of asserting at once, until the portal holds exactly n news shares under
        // this id.
        TestPortal.waitFor(() -> portal.shareCount(id, "news") == n);
    }

    private ShadowActivity.IntentForResult qqRequest() {
        // Each call takes the next started-for-result activity, so one QQ request is consumed per
        // call.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Tencent.ACTION_SHARE_QQ, req.intent.getAction());
        return req;
    }

    private void weiboRequest() {
        // Cleared first so the wait below cannot pass on a request left from an earlier share.
        WeiboShareSDK.lastRequest = null;
        click(sheet(), R.id.share_weibo);
        TestPortal.waitFor(() -> WeiboShareSDK.lastRequest != null);
        assertEquals(URL, WeiboShareSDK.lastRequest.mediaObject.actionUrl);
    }

    private void weiboAnswers(int errCode) {
        // Delivered to the live activity as a new Intent; error code 0 counts as shared, 1 and 2
        // give the cancel and failure toasts, the failure one showing "busy".
        ctl.newIntent(new Intent(app, InnerBrowserActivity.class).putExtra(WeiboShareSDK.EXTRA_ERR_CODE, errCode)
                .putExtra(WeiboShareSDK.EXTRA_ERR_MSG, "busy"));
        shadowOf(getMainLooper()).idle();
    }

    /** Each target gets the page, and each share that succeeds is told to the portal. */
    @Test
    public void eachShareReachesItsAppAndThePortal() {
        click(sheet(), R.id.share_wixin);
        // Read right after the click, since the stub keeps only the last request.
        SendMessageToWX.Req wx = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneSession, wx.scene);
        assertEquals(URL, ((WXWebpageObject) wx.message.mediaObject).webpageUrl);
        wxAnswers();
        // Counts build up under the one id, so the checks go 1, 2, 3, 4 as each target succeeds.
        shares(1);

        click(sheet(), R.id.share_pengyouquan);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);
        wxAnswers();
        shares(2);

        click(sheet(), R.id.share_qq);
        ShadowActivity.IntentForResult qq = qqRequest();
        Bundle params = qq.intent.getBundleExtra(Tencent.EXTRA_PARAMS);
        assertEquals(URL, params.getString("targetUrl"));
        assertEquals("T", params.getString("title"));
        // A response whose ret is 0 is the QQ answer this test expects to be counted, taking the
        // total to 3.
        shadowOf(a).receiveResult(qq.intent, Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE, "{\"ret\":0}"));
        shares(3);

        weiboRequest();
        weiboAnswers(0);
        shares(4);
    }

    /** A share that is cancelled or fails says so and is not told to the portal. */
    @Test
    public void cancelledOrFailedShareIsNotCounted() {
        click(sheet(), R.id.share_qq);
        // A cancelled result carries no data Intent.
        shadowOf(a).receiveResult(qqRequest().intent, Activity.RESULT_CANCELED, null);
        assertEquals("QQ分享取消", ShadowToast.getTextOfLatestToast());

        weiboRequest();
        weiboAnswers(1);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        // A second answer reaches the same activity without the sheet being opened again.
        weiboAnswers(2);
        assertEquals("分享失败，Error Message: busy", ShadowToast.getTextOfLatestToast());
        // Neither the QQ cancel nor either Weibo answer adds to the count under this id.
        assertEquals(0, portal.shareCount(id, "news"));
    }

    /** Copy link puts the url on the clipboard and closes; without a url it only toasts. */
    @Test
    public void copyLinkWithAndWithoutUrl() {
        ShareDialog d = sheet();
        click(d, R.id.share_link);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(d.isShowing());

        // This query has no url, so copy link has nothing to copy and the sheet stays open.
        ShareDialog e = sheet("title=T&id=" + id);
        click(e, R.id.share_link);
        assertEquals("不能复制", ShadowToast.getTextOfLatestToast());
        assertTrue(e.isShowing());
    }

    /** Report opens the report page for the id and type; cancel closes the sheet. */
    @Test
    public void reportAndCancel() {
        // Only id and type are given; the report url is built from these two.
        ShareDialog d = sheet("id=7&type=news");
        click(d, R.id.share_report);
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(InnerBrowserActivity.class.getName(), report.getComponent().getClassName());
        // The report page url is a fixed host and path with the query's id and type appended.
        assertEquals("http://m2.example/api/report?id=7&type=news", report.getStringExtra("extra_data"));
        assertFalse(d.isShowing());

        ShareDialog e = sheet();
        click(e, R.id.btn_cancel);
        assertFalse(e.isShowing());
    }
}
