// Stand-in for the QQ open SDK's Tencent: no QQ app here; requests go out as Intents, answers come back through onActivityResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * login, shareToQQ and shareToQzone start an Intent for the QQ app (action ACTION_*, extras EXTRA_APP_ID,
 * EXTRA_SCOPE, EXTRA_PARAMS) with startActivityForResult and the request code REQUEST_*; it is kept in lastRequest
 * and logged. QQ answers with a result Intent, which the activity hands to onActivityResultData:
 * EXTRA_ERROR_CODE != 0 gives onError(UiError(code, EXTRA_ERROR_MSG, EXTRA_ERROR_DETAIL)), a result other than
 * RESULT_OK gives onCancel, else onComplete(new JSONObject(EXTRA_RESPONSE)). A login answer's response holds
 * access_token, expires_in and openid; its EXTRA_USER_INFO (profile JSON) is what UserInfo answers later.
 */
public class Tencent {
    private static final String TAG = "QQ-standin";

    public static final int REQUEST_LOGIN = 7301;
    public static final int REQUEST_SHARE_QQ = 7302;
    public static final int REQUEST_SHARE_QZONE = 7303;

    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final String ACTION_SHARE_QQ = "com.tencent.tauth.action.SHARE_QQ";
    public static final String ACTION_SHARE_QZONE = "com.tencent.tauth.action.SHARE_QZONE";

    public static final String EXTRA_APP_ID = "qq_app_id";
    public static final String EXTRA_SCOPE = "qq_scope";
    public static final String EXTRA_PARAMS = "qq_params";
    public static final String EXTRA_RESPONSE = "qq_response";
    public static final String EXTRA_USER_INFO = "qq_user_info";
    public static final String EXTRA_ERROR_CODE = "qq_error_code";
    public static final String EXTRA_ERROR_MSG = "qq_error_msg";
    public static final String EXTRA_ERROR_DETAIL = "qq_error_detail";

    /** The last Intent sent to the QQ app. */
    public static Intent lastRequest;
    /** request code -> listener of the request waiting for QQ's answer */
    private static final Map<Integer, IUiListener> PENDING = new HashMap<Integer, IUiListener>();

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getAppId() {
        return token.getAppId();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        start(activity, null, REQUEST_LOGIN, ACTION_LOGIN, scope, null, listener);
    }

    public void login(Fragment fragment, String scope, IUiListener listener) {
        start(null, fragment, REQUEST_LOGIN, ACTION_LOGIN, scope, null, listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        start(activity, null, REQUEST_SHARE_QQ, ACTION_SHARE_QQ, null, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        start(activity, null, REQUEST_SHARE_QZONE, ACTION_SHARE_QZONE, null, params, listener);
    }

    private void start(Activity activity, Fragment fragment, int requestCode, String action, String scope,
                       Bundle params, IUiListener listener) {
        Intent it = new Intent(action);
        it.putExtra(EXTRA_APP_ID, getAppId());
        if (scope != null) it.putExtra(EXTRA_SCOPE, scope);
        if (params != null) it.putExtra(EXTRA_PARAMS, params);
        lastRequest = it;
        PENDING.put(requestCode, listener);
        Log.i(TAG, "to the QQ app, request " + requestCode + ": " + it + " " + it.getExtras());
        try {
            if (fragment != null) {
                fragment.startActivityForResult(it, requestCode);
            } else {
                activity.startActivityForResult(it, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no QQ app: answer through onActivityResult(" + requestCode + ", ...)");
        }
    }

    /**
     * Turns QQ's answer into the listener's callback; with a null listener the one of the request answers.
     * Returns false for a request code that is not QQ's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_SHARE_QQ && requestCode != REQUEST_SHARE_QZONE) {
            return false;
        }
        IUiListener requester = PENDING.remove(requestCode);
        IUiListener l = listener != null ? listener : requester;
        if (l == null) {
            return false;
        }
        int code = data == null ? 0 : data.getIntExtra(EXTRA_ERROR_CODE, 0);
        if (code != 0) {
            l.onError(new UiError(code, data.getStringExtra(EXTRA_ERROR_MSG), data.getStringExtra(EXTRA_ERROR_DETAIL)));
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            l.onCancel();
        } else {
            String raw = data.getStringExtra(EXTRA_RESPONSE);
            JSONObject response;
            try {
                response = new JSONObject(raw == null ? "{}" : raw);
            } catch (JSONException e) {
                l.onError(new UiError(-4, "bad response JSON", raw));
                return true;
            }
            String profile = data.getStringExtra(EXTRA_USER_INFO);
            if (requestCode == REQUEST_LOGIN && profile != null && response.optString("openid").length() > 0) {
                UserInfo.PROFILES.put(response.optString("openid"), profile);
            }
            l.onComplete(response);
        }
        return true;
    }
}
