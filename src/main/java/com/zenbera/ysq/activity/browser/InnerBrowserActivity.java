package com.zenbera.ysq.activity.browser;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenbera.ysq.R;
import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.app.BaseActivity;
import com.zenbera.ysq.bean.CustomException;
import com.zenbera.ysq.bean.user.MyCommunity;
import com.zenbera.ysq.manager.WBShareManager;
import com.zenbera.ysq.manager.cache.DataCache;
import com.zenbera.ysq.manager.cache.PbCache;
import com.zenbera.ysq.util.JsonUtil;
import com.zenbera.ysq.view.ShareDialog;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ms.tool.DateUtil;
import ms.tool.UriUtil;
import ms.view.alert.ActionSheet;

public class InnerBrowserActivity extends BaseActivity{
    InnerBrowserActivity mActivity=this;
    String homeUrl;
    private final static int REQUEST_CODE_FILE_CHOOSER=200;//文件选择请求码
    private final static int REQUEST_CODE_FILE_CAPTURE=300;//拍照请求码



    Unbinder unbinder;
    IWeiboShareAPI wbApi;
    /**
     * Maps a Weibo result code to the matching ShareDialog callback: 0 is success, 1 is cancel and
     * 2 is failure. A null response, any other code, or a result that arrives while no share
     * dialog has been created is dropped.
     */
    private IWeiboHandler.Response wbResponse = new IWeiboHandler.Response() {
        @Override
        public void onResponse(BaseResponse baseResp) {
            if(baseResp!=null) {
                switch (baseResp.errCode) {
                    case 0:
                        if(shareDialog!=null){
                            shareDialog.onWebShareSuccess(baseResp);
                        }
                        break;
                    case 1:
                        if(shareDialog!=null){
                            shareDialog.onWebShareCancel(baseResp);
                        }
                        break;
                    case 2:
                        if(shareDialog!=null){
                            shareDialog.onWebShareFailed(baseResp);
                        }
                        break;
                    default:break;
                }
            }
        }
    };


    @BindView(R.id.grp_container)
    FrameLayout grpContainer;
    @BindView(R.id.grp_loading)
    LinearLayout grpLoading;
    /**
     * Pending file-input callbacks from the page: mUploadMsg takes a single URI and mUploadMsgL
     * takes an array. The result handlers set each one to null after answering it.
     */
    ValueCallback<Uri> mUploadMsg;
    ValueCallback<Uri[]> mUploadMsgL;
    /**
     * Both file-chooser variants store their callback and show the same action sheet; page titles
     * are ignored.
     */
    MyChromeClient.IMyChromeClientListener chromeListener=new MyChromeClient.IMyChromeClientListener() {
        @Override
        public void onReceiveTitle(String title) {

        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceiveFileChooseAboveL(ValueCallback<Uri[]> filePathCallback) {
            mUploadMsgL=filePathCallback;
            choseFile();
        }

        @Override
        public void onReceiveFileChoose(ValueCallback<Uri> fileUploadCallback) {
            mUploadMsg=fileUploadCallback;
            choseFile();
        }

        private void choseFile(){
            // Reset so that dismissing the sheet without choosing an option answers the page with
            // null.
            isActiveEvent=false;
            ActionSheet.createBuilder(mActivity, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("拍照", "从相册获取")
                    .setCancelableOnTouchOutside(true).setListener(actionSheetListener).show();
        }
    };//选择文件回调

    WebView mWebView;
    /**
     * Set once an action-sheet option starts the camera or gallery, so onDismiss leaves the
     * callback for onActivityResult to answer.
     */
    boolean isActiveEvent =false;
    private ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            // With no option chosen, any stored callback is answered with null so the page's file
            // input receives a result.
            if(!isActiveEvent){
                if(mUploadMsgL!=null){
                    mUploadMsgL.onReceiveValue(null);
                }
                if(mUploadMsg!=null){
                    mUploadMsg.onReceiveValue(null);
                }
            }
        }

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            try {
                isActiveEvent =true;
                // Index 0 is the first other-button title, the camera; any other index opens the
                // gallery.
                if (index == 0) {
                    getPhotoByCamera();
                } else {
                    getPhotoByAlbums();
                }
            }catch (Exception e){
                isActiveEvent =false;//未能打开，关闭时回复空结果
                AppUtil.showException(mActivity,e);
            }
        }
    };

    Uri captureUri=null;//拍照URI,成功后会写入Activity的IntentResult

    ShareDialog shareDialog;
    /**
     * Gives the share dialog access to this activity's Weibo API and wbResponse, so results that
     * come back through onNewIntent reach the dialog.
     */
    ShareDialog.IShreWeboListener weiboShareListener = new ShareDialog.IShreWeboListener() {
        @Override
        public IWeiboShareAPI getWeiboApi() {
            return wbApi;
        }

        @Override
        public IWeiboHandler.Response getWeiboResponse() {
            return wbResponse;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_inner_browser);
            unbinder=ButterKnife.bind(this);
            initWebViews();
            // The Weibo API is registered after the WebView is set up. On a recreated activity,
            // the current intent is handed to it in case it carries a share result.
            wbApi=WBShareManager.register(this);
            if (savedInstanceState != null) {
                wbApi.handleWeiboResponse(getIntent(), wbResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadErr(mActivity, e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A share result returned to the running activity arrives here and is dispatched to
        // wbResponse.
        wbApi.handleWeiboResponse(intent, wbResponse);
    }

    void initWebViews() throws CustomException {
        //初始化webview
        mWebView=new WebView(mActivity);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(lp);
        // The WebView is created in code to fill grp_container, which lets onDestroy remove and
        // destroy it.
        grpContainer.addView(mWebView);
        mWebView.setHorizontalScrollBarEnabled(false);//横向滚动条
        mWebView.setVerticalScrollBarEnabled(false);//纵向滚动条
        mWebView.setWebChromeClient(new MyChromeClient(mActivity,mWebView,chromeListener));
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setDownloadListener(downloadListener);
        mWebView.requestFocusFromTouch();
        initWebViewSettings();

        //设置webview要加载的页面
        homeUrl = getIntent().getStringExtra("extra_data");
        // A missing extra throws CustomException, which onCreate hands to
        // AppUtil.onActivityLoadErr.
        if (TextUtils.isEmpty(homeUrl)) {
            throw new CustomException("链接地址不存在。");
        }
        if (!homeUrl.toLowerCase().startsWith("http")) {
            homeUrl = "http://" + homeUrl;
        }
        // Cookies are set before the first load so that the first request already carries them.
        setWebViewCookies();
        loadUrl(homeUrl);
    }

    /**
     * Every load this activity starts goes through here with the header ehatag: ehaapp. That
     * includes intercepted links and the about:blank load in onDestroy.
     */
    private void loadUrl(String url){
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("ehatag", "ehaapp");
        mWebView.loadUrl(url, extraHeaders);
    }

    private void setWebViewCookies(){
        if(DataCache.instance().getCookie()!=null){//有cookie 即已登录

            String key=DataCache.instance().getCookie().name;
            String val=DataCache.instance().getCookie().value;
            // Builds name=value; followed by the fixed domain and path=/ from the cached cookie's
            // name and value.
            StringBuilder sb=new StringBuilder();
            sb.append(key).append("=").append(val).append(";");
            sb.append("domain=m2.portal.example;");
            sb.append("path=/");

            // Before Lollipop the cookie goes through CookieSyncManager, session cookies are
            // removed first, and the sync is followed by a 150 ms sleep on the calling thread.
            // From Lollipop on, flush persists it.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                CookieSyncManager.createInstance(this);
                CookieManager cookieMgr=CookieManager.getInstance();
                cookieMgr.setAcceptCookie(true);
                cookieMgr.removeSessionCookie();
                cookieMgr.setCookie("http://m2.portal.example",sb.toString());
                cookieMgr.getCookie(homeUrl);
                CookieSyncManager.getInstance().sync();
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else{
                CookieManager cookieMgr=CookieManager.getInstance();
                cookieMgr.setAcceptCookie(true);
                cookieMgr.setCookie("http://m2.portal.example",sb.toString());
                cookieMgr.getCookie(homeUrl);
                cookieMgr.flush();
            }
        }else{
            // With no cached cookie, every stored cookie is removed, so no earlier session is
            // sent.
            CookieSyncManager.createInstance(mActivity);
            CookieManager cookieManager=CookieManager.getInstance();
            cookieManager.removeAllCookie();
        }
    }

    WebViewClient mWebViewClient =new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                showLoadingView();
                if(url.toLowerCase().startsWith("eha://")){//包含应用标识串
                    hideLoadingView();//桥接调用不加载页面
                    if(!isAppPage(view.getUrl())){//只接受本应用页面的调用
                        return true;
                    }
                    // The call URL is percent-decoded as UTF-8 before JsHelper parses its method
                    // and params.
                    String decodeUrl=URLDecoder.decode(url,"utf-8");
                    JsBridge bridge=JsHelper.getJsBridgeFromUrl(decodeUrl);
                    // Method names are matched ignoring case. An unknown method does nothing but
                    // still consumes the navigation.
                    if("sharecontent".equalsIgnoreCase(bridge.getMethod())){
                        shareDialog =JsHelper.handleShareJs(mActivity, bridge);
                        // Holding the dialog in shareDialog is what lets wbResponse deliver Weibo
                        // results to it.
                        shareDialog.setShareWeiboListener(weiboShareListener);
                    }else if("pay".equalsIgnoreCase(bridge.getMethod())){
                        JsHelper.handlePayJs(bridge);
                    }else if("app_direct".equalsIgnoreCase(bridge.getMethod())){
                        JsHelper.handleAppDirectJs(mActivity,bridge);
                    }else if("oncommunitycreate".equalsIgnoreCase(bridge.getMethod())){
                        // The community param is JSON that is parsed into MyCommunity and cached.
                        // The home target is then set to the manager tab and the browser closes.
                        String communityStr=bridge.getParams("community");
                        MyCommunity community= JsonUtil.parseObject(communityStr,MyCommunity.class);
                        DataCache.instance().setCommunity(community);//设置创建的社区对象
                        PbCache.setHomeTargetTag(AppConst.HOME_TARGET_MGR);
                        mActivity.finish();
                    }
                }else{
                    loadUrl(url);
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the loading overlay that shouldOverrideUrlLoading showed.
            hideLoadingView();
            super.onPageFinished(view, url);

            if(!view.getSettings().getLoadsImagesAutomatically()){//页面访问完毕后，该设置为true就自动加载图片
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    };

    /**
     * A page of the portal's site, or of the host the browser was opened on.
     */
    private boolean isAppPage(String pageUrl){
        String host=pageUrl==null?null:Uri.parse(pageUrl).getHost();
        return host!=null&&(host.equalsIgnoreCase(Uri.parse(homeUrl).getHost())||host.equalsIgnoreCase(Uri.parse(AppConst.WEB_SITE).getHost()));
    }

    /**
     * Downloads are handed to whichever app handles ACTION_VIEW for the URL. A failure, such as no
     * app being available to handle it, is shown through AppUtil.showException.
     */
    DownloadListener downloadListener=new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }catch (Exception e){
                AppUtil.showException(mActivity,e);
            }
        }
    };


    /**
     * Enables JavaScript, pop-up windows and DOM storage, allows pinch zoom without on-screen
     * controls, and appends ;ehaapp; to the user agent.
     */
    void initWebViewSettings(){
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//启用内置缩放装置
        webSettings.setDisplayZoomControls(false);//去除webview缩放控件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS弹窗
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setSupportMultipleWindows(true);//多窗口
        webSettings.setDomStorageEnabled(true);//开启DOM storage API功能
        webSettings.setAppCacheEnabled(true);//开启Application Cache功能
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString() +";ehaapp;");//加ehaapp;
        // Before KitKat, images are held back and turned on in onPageFinished once the page has
        // loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//图片资源自动加载
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    private void getPhotoByAlbums(){
        // Picks an image from external media; the result returns under REQUEST_CODE_FILE_CHOOSER.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//获取所有图片
        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
    }


    private void getPhotoByCamera() throws IOException {
        // Cleared first so that a failure in createImageFile leaves no URI from an earlier
        // capture.
        captureUri=null;
        File captureFile = createImageFile(this);
        captureUri = Uri.fromFile(captureFile);
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);//将拍取的图片输出到指定路径
        it.putExtra("PhotoPath", captureFile.getAbsolutePath());
        startActivityForResult(
                it, REQUEST_CODE_FILE_CAPTURE);
    }

    /**
     * Uses the external storage root when it is mounted, and otherwise the app's external cache
     * dir. Either way it adds Eha/Image and names the file with the current time in yyyyMMddHHmmss
     * form plus .jpg, so two captures within the same second reuse one file.
     */
    private File createImageFile(Context context) throws IOException {
        StringBuilder pathSb=new StringBuilder();
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            pathSb.append(Environment.getExternalStorageDirectory().toString());
        }else{
            pathSb.append(context.getExternalCacheDir().getPath());
        }
        pathSb.append(File.separator).append("Eha").append(File.separator).append("Image");
        String dirPath=pathSb.toString();
        File dir = new File(dirPath);
        // If mkdirs fails, a single mkdir is attempted; neither result is checked, so a directory
        // that still does not exist leads to an IOException from createNewFile.
        if (!dir.exists() && !dir.mkdirs()) {
            dir.mkdir();
        }
        String path = dirPath + File.separator + DateUtil.toString(new Date(), "yyyyMMddHHmmss") + ".jpg";
        File file = new File(path);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code before the file-input handling below.
        com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, null);//QQ share answer
        try {
            if (requestCode == REQUEST_CODE_FILE_CHOOSER ) {//相册文件选择回调
                // Returns early when no file input is waiting for an answer.
                if (mUploadMsg == null && mUploadMsgL == null) {
                    return;
                }

                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result= data.getData();
                }
                if (mUploadMsgL != null) {
                    onActivityResultAboveL(requestCode,resultCode,data);
                }else if(mUploadMsg!=null){
                    String picUrl = UriUtil.getPath(this, result);//转换为物理文件路径
                    if (!TextUtils.isEmpty(picUrl)) {
                        result = Uri.parse("file:///" + picUrl);
                    }
                    mUploadMsg.onReceiveValue(result);
                    mUploadMsg= null;

                }
            }else if (requestCode==REQUEST_CODE_FILE_CAPTURE) {//拍照的回调
                if (mUploadMsg == null  && mUploadMsgL == null) {
                    return;
                }
                Uri rst=null;
                // A capture counts only with RESULT_OK and a prepared captureUri; otherwise null
                // is sent.
                if (captureUri != null && resultCode == RESULT_OK) {
                    rst = captureUri;
                }
                if (mUploadMsgL != null) {
                    onActivityResultAboveL(requestCode,resultCode,data);
                }else{
                    mUploadMsg.onReceiveValue(rst);
                    mUploadMsg=null;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {

        // Without RESULT_OK the callback gets null. With data, clip items fill the array, but a
        // non-null data string replaces them with that one URI. Without data, which is the camera
        // case, captureUri is used.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER || requestCode == REQUEST_CODE_FILE_CAPTURE) {
            if (mUploadMsgL == null)
                return;
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }else if(intent==null){//拍照返回，结果从自定义结果Uri取
                    if(captureUri!=null){
                        results= new Uri[]{captureUri};
                    }
                }

            }
            // Answered in every case, null included, then cleared so the callback is used only
            // once.
            mUploadMsgL.onReceiveValue(results);
            mUploadMsgL = null;
        }
    }

    @Override
    public void onBackPressed() {
        try{
            // Back walks through the WebView's history first and leaves the activity only when
            // there is none.
            if(mWebView!=null&&mWebView.canGoBack()){
                mWebView.goBack();
            }else {
                super.onBackPressed();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Teardown order: detach from the layout, stop, load a blank page, clear and destroy,
            // then drop the references. Unbind runs in the finally block even if a step throws.
            grpContainer.removeAllViews();
            mWebView.stopLoading();
            mWebView.removeAllViews();
            loadUrl("about:blank");
            mWebView.clearCache(false);
            mWebView.clearView();
            mWebView.destroy();
            mWebView = null;
            grpContainer = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (unbinder != null) {
                unbinder.unbind();
            }
        }
    }

    private void showLoadingView(){
        try{
            grpLoading.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void hideLoadingView(){
        try {
            grpLoading.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
