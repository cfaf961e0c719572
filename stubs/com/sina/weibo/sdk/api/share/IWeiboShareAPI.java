// Stand-in for the Weibo SDK's IWeiboShareAPI: the app's link to the Weibo app (see WeiboShareSDK).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);

    /** Reads Weibo's answer from the Intent and hands it to the handler; false when the Intent holds none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
