// Stand-in for the WeChat open SDK's IWXAPI: the app's link to the WeChat app (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the Intent and hands it to the handler; false when the Intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
