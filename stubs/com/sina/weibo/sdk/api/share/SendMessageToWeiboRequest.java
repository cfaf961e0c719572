// Stand-in for the Weibo SDK's share request: what the Weibo app is asked to post.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.BaseMediaObject;

public class SendMessageToWeiboRequest {
    public String transaction;
    public BaseMediaObject mediaObject;
}
