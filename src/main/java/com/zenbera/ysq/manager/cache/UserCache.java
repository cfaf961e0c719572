package com.zenbera.ysq.manager.cache;

import android.content.Context;

import com.zenbera.ysq.util.JsonUtil;

import ms.frame.app.MSApp;

/**
 * Per-user cached data: the QQ login (open id and token) kept for a user id.
 */
public class UserCache {

    private static final String NAME = "user_cache";

    /**
     * The QQ login cached for userId, or null when there is none.
     */
    public static UserQQCache getQQLoginCache(long userId) {
        String json = MSApp.instance().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getString("qq_" + userId, null);
        return json == null ? null : JsonUtil.parseObject(json, UserQQCache.class);
    }

    public static class UserQQCache {
        public String OpenId;
        public String AccessToken;
        public String ExpiresIn;
    }
}
