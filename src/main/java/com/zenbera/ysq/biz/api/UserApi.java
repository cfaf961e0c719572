package com.zenbera.ysq.biz.api;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.zenbera.ysq.bean.user.LRFBean;
import com.zenbera.ysq.bean.user.OpenInfoDataHolder;
import com.zenbera.ysq.bean.user.User;

import org.json.JSONException;
import org.json.JSONObject;

import ms.frame.network.MSApi;
import ms.frame.network.MSApiResult;

import rx.Observable;

/**
 * The portal's open (QQ, WeChat) login calls.
 */
public class UserApi {

    /**
     * Logs in with the open account alone; the portal makes or finds the account for it.
     */
    public static Observable<LRFBean> loginWithUnBind(String unionid, String openType, String nickName,
                                                      String gender, String headImg) {
        return Api.call("/api/open/login", Api.form("unionid", unionid, "openType", openType,
                "nickName", nickName, "gender", gender, "headImg", headImg), LRFBean.class);
    }

    /**
     * Links the open account to an existing account, checked by its account and password.
     */
    public static Observable<LRFBean> loginWithBind(String unionid, String openType, String account, String pwd) {
        return Api.call("/api/open/bind", Api.form("unionid", unionid, "openType", openType,
                "account", account, "pwd", pwd), LRFBean.class);
    }

    /**
     * Logs in with the QQ profile (its openid, nickname, gender and figureurl_qq_2). Not on the
     * schedulers: the caller composes them.
     */
    public static Observable<MSApiResult<User>> loginByQQ(String appId, JSONObject qqProfile) throws JSONException {
        return MSApi.request(Api.url("/api/open/qq"), Api.form("appId", appId,
                "openid", qqProfile.getString("openid"),
                "nickName", qqProfile.getString("nickname"),
                "gender", qqProfile.optString("gender"),
                "headImg", qqProfile.optString("figureurl_qq_2")),
                new TypeToken<MSApiResult<User>>() { }.getType());
    }

    /**
     * The WeChat profile for the auth code, with loginBean.first telling a first login.
     */
    public static Observable<OpenInfoDataHolder> getWxUserInfo(SendAuth.Resp resp) {
        return Api.callData("/api/open/wx", Api.form("code", resp.code),
                new TypeToken<MSApiResult<OpenInfoDataHolder>>() { }.getType());
    }
}
