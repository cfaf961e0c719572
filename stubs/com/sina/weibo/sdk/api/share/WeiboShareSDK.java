// Stand-in for the Weibo SDK's share factory: no Weibo app here; requests are kept and logged, answers come back as an Intent to the sharing activity.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * sendRequest keeps the request in lastRequest and logs it. Weibo answers with an Intent to the activity that
 * shared (its onNewIntent hands it to handleWeiboResponse), extras EXTRA_ERR_CODE (0 shared, 1 cancelled,
 * 2 failed), EXTRA_ERR_MSG, EXTRA_TRANSACTION.
 */
public class WeiboShareSDK {
    private static final String TAG = "WB-standin";

    public static final String EXTRA_ERR_CODE = "wb_err_code";
    public static final String EXTRA_ERR_MSG = "wb_err_msg";
    public static final String EXTRA_TRANSACTION = "wb_transaction";

    /** The last share request sent to Weibo. */
    public static SendMessageToWeiboRequest lastRequest;

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
                lastRequest = request;
                Log.i(TAG, "to Weibo for " + appKey + ": transaction " + request.transaction + ", "
                        + request.mediaObject.title + " " + request.mediaObject.actionUrl + "; it answers to "
                        + activity.getComponentName().flattenToShortString());
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse resp = new BaseResponse();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                response.onResponse(resp);
                return true;
            }
        };
    }
}
