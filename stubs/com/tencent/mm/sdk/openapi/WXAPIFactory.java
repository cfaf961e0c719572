// Stand-in for the WeChat open SDK's WXAPIFactory: no WeChat app here; requests are kept and logged, answers arrive at wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * sendReq keeps the request in lastReq and logs it. WeChat answers by starting the app's
 * &lt;package&gt;.wxapi.WXEntryActivity with the extras below; handleIntent turns them into a BaseResp:
 * EXTRA_TYPE (ConstantsAPI.COMMAND_SENDAUTH gives a SendAuth.Resp with EXTRA_CODE, COMMAND_SENDMESSAGE_TO_WX a
 * SendMessageToWX.Resp), EXTRA_ERR_CODE (0 done), EXTRA_ERR_STR, EXTRA_TRANSACTION.
 */
public class WXAPIFactory {
    private static final String TAG = "WX-standin";

    public static final String EXTRA_TYPE = "wx_type";
    public static final String EXTRA_ERR_CODE = "wx_err_code";
    public static final String EXTRA_ERR_STR = "wx_err_str";
    public static final String EXTRA_TRANSACTION = "wx_transaction";
    public static final String EXTRA_CODE = "wx_code";

    /** The last request sent to WeChat. */
    public static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandIn(context.getPackageName(), appId);
    }

    private static class StandIn implements IWXAPI {
        private final String packageName;
        private String appId;

        StandIn(String packageName, String appId) {
            this.packageName = packageName;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastReq = req;
            Log.i(TAG, "to WeChat for " + appId + ": type " + req.getType() + ", transaction " + req.transaction
                    + "; it answers to " + packageName + ".wxapi.WXEntryActivity");
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                resp = auth;
            } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
