/*
 * WeChat starts this activity with an intent. Both onCreate and onNewIntent hand that intent to
 * the SDK's handleIntent, which calls back onReq or onResp on this handler. A response is passed
 * to the listener WXManager holds, if one is set. The screen finishes on every path, including an
 * intent the SDK cannot handle.
 */
package com.zenbera.ysq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbera.ysq.manager.WXManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Where WeChat's answers arrive: each one goes to WXManager.wxCallBackListener, then the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXManager.APP_ID);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch rather than the first one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (WXManager.wxCallBackListener != null) {
            WXManager.wxCallBackListener.onWXAuthCallBack(resp);
        }
        finish();
    }
}
