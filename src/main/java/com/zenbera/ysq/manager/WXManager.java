package com.zenbera.ysq.manager;

import com.zenbera.ysq.app.App;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in. WeChat's answers reach wxapi.WXEntryActivity, which hands each one to wxCallBackListener.
 */
public class WXManager {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Set by the screen that asked WeChat last; gets every BaseResp that WXEntryActivity receives.
     */
    public static IWXAuthSuccessCallBackListener wxCallBackListener;

    /**
     * Asks WeChat for a sign-in with the given scope, e.g. "snsapi_userinfo".
     */
    public static void loginWX(String scope) {
        IWXAPI api = WXAPIFactory.createWXAPI(App.instance(), APP_ID);
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        api.sendReq(req);
    }

    public interface IWXAuthSuccessCallBackListener {
        void onWXAuthCallBack(BaseResp resp);
    }
}
