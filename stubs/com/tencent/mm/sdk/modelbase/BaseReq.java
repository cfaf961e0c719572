// Stand-in for the WeChat open SDK's BaseReq: a request for the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** One of ConstantsAPI.COMMAND_*. */
    public abstract int getType();
}
