// Stand-in for the QQ open SDK's UserInfo: no QQ server here, it answers with the profile QQ's login answer handed back.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The QQ user profile service is a sign-in service that is not rebuilt. Tencent.onActivityResultData keeps the
 * profile JSON of each login answer (extra Tencent.EXTRA_USER_INFO) under the answer's openid; getUserInfo answers
 * a valid session with that profile, the session's openid added.
 */
public class UserInfo {
    /** openid -> profile JSON, filled from QQ's login answers. */
    public static final Map<String, String> PROFILES = new HashMap<String, String>();

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String raw = token.getOpenId() == null ? null : PROFILES.get(token.getOpenId());
        if (!token.isSessionValid() || raw == null) {
            listener.onError(new UiError(-1, "no QQ session with a profile", token.getOpenId()));
            return;
        }
        try {
            JSONObject profile = new JSONObject(raw);
            if (!profile.has("openid")) {
                profile.put("openid", token.getOpenId());
            }
            listener.onComplete(profile);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad profile JSON", raw));
        }
    }
}
