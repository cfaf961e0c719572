// Stand-in for the WeChat open SDK's BaseResp: WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 when WeChat did what was asked. */
    public int errCode;
    public String errStr;
    public String transaction;

    /** One of ConstantsAPI.COMMAND_*. */
    public abstract int getType();
}
