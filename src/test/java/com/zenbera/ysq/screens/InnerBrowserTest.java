package com.zenbera.ysq.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zenbera.ysq.R;
import com.zenbera.ysq.TestPortal;
import com.zenbera.ysq.activity.RegisterActivity;
import com.zenbera.ysq.activity.browser.InnerBrowserActivity;
import com.zenbera.ysq.activity.browser.MyChromeClient;
import com.zenbera.ysq.manager.cache.DataCache;
import com.zenbera.ysq.manager.cache.PbCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

import static com.zenbera.ysq.screens.Screens.byText;
import static com.zenbera.ysq.screens.Screens.idle;
import static com.zenbera.ysq.screens.Screens.login;
import static com.zenbera.ysq.screens.Screens.started;
import static com.zenbera.ysq.screens.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser, its page loads, its eha:// bridge, file chooser, downloads and back
 * (the share sheet and the chooser's answers have their own tests beside InnerBrowserActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class InnerBrowserTest {

    /**
     * These three fields are overwritten by every open(), so a test that opens twice loses its
     * handle on the first browser.
     */
    private InnerBrowserActivity browser;
    private WebView web;
    private ShadowWebView shadow;

    @Before
    public void setUp() {
        TestPortal.start();
    }

    private void open(String url) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), InnerBrowserActivity.class);
        it.putExtra("extra_data", url);
        browser = Robolectric.buildActivity(InnerBrowserActivity.class, it).setup().get();
        // The WebView is taken as child 0 of grp_container, so the activity must have added it
        // there by the time setup() returns.
        web = (WebView) ((ViewGroup) browser.findViewById(R.id.grp_container)).getChildAt(0);
        shadow = shadowOf(web);
    }

    /** A link the page follows, as the WebView hands it to the app. */
    private void follow(String url) {
        // Calling the recorded client directly takes the same path a link in the page would, with
        // no real page load.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, url);
        idle();
    }

    @Test
    public void loadsThePageWithTheAppsMarksAndCookie() {
        login("13800000001", "123456");
        open("m2.portal.example/Home/Test");
        assertEquals("http://m2.portal.example/Home/Test", shadow.getLastLoadedUrl());
        // The load carries the ehatag header with the value ehaapp, and the user agent ends with
        // the same mark.
        assertEquals("ehaapp", shadow.getLastAdditionalHttpHeaders().get("ehatag"));
        assertTrue(web.getSettings().getUserAgentString().endsWith(";ehaapp;"));
        // The cookie set for the portal host must contain the logged-in user's cookie value from
        // DataCache, which is why this test logs in first.
        String cookie = android.webkit.CookieManager.getInstance().getCookie("http://m2.portal.example");
        assertTrue(cookie, cookie.contains(DataCache.instance().getCookie().value));

        View loading = browser.findViewById(R.id.grp_loading);
        // onPageFinished hides the loading group; a followed link shows it again and loads with
        // the same header.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, loading.getVisibility());
        follow("http://m2.portal.example/Other");
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("ehaapp", shadow.getLastAdditionalHttpHeaders().get("ehatag"));
    }

    @Test
    public void anEmptyAddressLoadsNothing() {
        // An empty "extra_data" leaves getLastLoadedUrl null, so nothing is loaded.
        open("");
        assertNull(shadow.getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughTheHistoryFirst() {
        open("http://m2.portal.example/A");
        // the page went on to B (the stand-in WebView keeps no history of its own)
        shadow.pushEntryToHistory("http://m2.portal.example/A");
        shadow.pushEntryToHistory("http://m2.portal.example/B");
        // With two history entries the first back press calls goBack once and keeps the activity;
        // the second press finishes it.
        browser.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void bridgeDirectsToAppScreens() throws Exception {
        open("http://m2.portal.example/A");
        // app_direct with target=register starts RegisterActivity and leaves the browser open.
        follow("eha://app_direct?target=register");
        assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
        // target=discover stores home tag 200, the discover tab's code, and finishes the browser.
        follow("eha://app_direct?target=discover");
        assertEquals(200, PbCache.getHomeTargetTag());
        assertTrue(browser.isFinishing());

        // A new browser is needed because the previous one is finishing.
        open("http://m2.portal.example/CommunityAdd");
        String community = "{\"Name\":\"新社圈\",\"LinkUrl\":\"http://m2.portal.example/c/9\"}";
        // The community JSON travels URL-encoded in the query. The bridge decodes it, stores it as
        // the user's community in DataCache, sets home tag 300 and finishes.
        follow("eha://oncommunitycreate?community=" + URLEncoder.encode(community, "utf-8"));
        assertEquals("新社圈", DataCache.instance().getMyCommunity().Name);
        assertEquals(300, PbCache.getHomeTargetTag());
        assertTrue(browser.isFinishing());

        // a page of another site, reached by a link, gets no bridge
        open("http://m2.portal.example/A");
        follow("http://other.example/x");
        follow("eha://app_direct?target=discover");
        assertEquals(300, PbCache.getHomeTargetTag());
        assertFalse(browser.isFinishing());
    }

    @Test
    public void thePagesFileRequestsReachTheChooser() {
        open("http://m2.portal.example/A");
        // "none" marks a callback that has not run, so a null after cancelling proves the callback
        // was called with null.
        final Object[] got = {"none", "none"};
        MyChromeClient client = (MyChromeClient) shadow.getWebChromeClient();
        // onShowFileChooser must return true, taking over the request; it shows a dialog whose
        // cancel button ("取消") answers null.
        assertTrue(client.onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                got[0] = value;
            }
        }, null));
        idle();
        tap(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        assertNull(got[0]);
        // the callback of WebViews before Android 5.0
        client.openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                got[1] = value;
            }
        }, "image/*", "");
        idle();
        tap(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        assertNull(got[1]);
    }

    @Test
    public void downloadsOpenInAnotherApp() {
        open("http://m2.portal.example/A");
        // onDownloadStart starts an ACTION_VIEW intent with the download URL as its data.
        shadow.getDownloadListener().onDownloadStart("http://m2.portal.example/f.apk", "", "", "", 1);
        Intent it = started();
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals("http://m2.portal.example/f.apk", it.getDataString());
    }
}
