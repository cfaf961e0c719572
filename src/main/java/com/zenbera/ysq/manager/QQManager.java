/*
 * Starts a QQ login through the Tencent SDK. Each call creates a Tencent instance from APP_ID and
 * App.instance() and returns it. The Activity overload without a userId throws when the session is
 * already valid. The Fragment overload always calls login. The userId overload first copies a
 * cached openid, token and expiry from UserCache onto the instance.
 */
package com.zenbera.ysq.manager;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zenbera.ysq.app.App;
import com.zenbera.ysq.manager.cache.UserCache;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQManager
 */
public class QQManager {

    public static final String APP_ID= "YOUR_QQ_APP_ID";
    public static final String APP_KEY= "YOUR_QQ_APP_KEY";
    public static final String DEFAULT_SCOPE= "all";

    public static Tencent login(Activity activity, String scope, IQQInterface iUiListener) throws Exception {
        Tencent mTencent = Tencent.createInstance(APP_ID, App.instance());
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, scope, iUiListener);
        } else {
            // No login is started in this branch, and the caller gets the exception instead of an
            // instance.
            throw new Exception("SessionInvalid");
        }
        return mTencent;
    }
    public static Tencent login(Fragment fragment, String scope, IQQInterface iUiListener) {
        Tencent mTencent = Tencent.createInstance(APP_ID, App.instance());
        mTencent.login(fragment, scope, iUiListener);
        return mTencent;
    }

    /**
     * 如果是本地缓存的用户，直接设置openid和 token
     * @param activity
     * @param userId
     * @param scope
     * @param iUiListener
     * @return
     */
    public static Tencent login(Activity activity,long userId, String scope, IQQInterface iUiListener){
        Tencent mTencent = Tencent.createInstance(APP_ID, App.instance());
        UserCache.UserQQCache qqLoginCache = UserCache.getQQLoginCache(userId);
        // Without a cache entry, login runs with nothing preset on the instance.
        if(qqLoginCache!=null){
            mTencent.setOpenId(qqLoginCache.OpenId);
            mTencent.setAccessToken(qqLoginCache.AccessToken,qqLoginCache.ExpiresIn);
        }
        mTencent.login(activity, scope, iUiListener);
        return mTencent;
    }


    /**
     * IQQInterface
     */
    public interface IQQInterface extends IUiListener {
    }
}
