// Stand-in for the Weibo SDK's BaseResponse: Weibo's answer to a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    /** 0 shared, 1 cancelled, 2 failed */
    public int errCode;
    public String errMsg;
    public String transaction;
}
