/*
 * Stores three beans as JSON strings under separate keys of one private preferences file.
 * setUserData writes or wipes all of them in one editor commit, and setCommunity replaces only the
 * community. Every getter re-reads and parses its key on each call, so nothing is held in memory
 * between calls. isLogin and isHasCommunity are true exactly when their key holds a value.
 */
package com.zenbera.ysq.manager.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbera.ysq.bean.user.Cookie;
import com.zenbera.ysq.bean.user.LRFBean;
import com.zenbera.ysq.bean.user.MyCommunity;
import com.zenbera.ysq.bean.user.User;
import com.zenbera.ysq.util.JsonUtil;

import ms.frame.app.MSApp;

/**
 * The logged-in user, the session cookie and the user's community, kept in SharedPreferences so a
 * login survives a restart.
 */
public class DataCache {

    private static final String NAME = "data_cache";
    private static final String KEY_USER = "user";
    private static final String KEY_COOKIE = "cookie";
    private static final String KEY_COMMUNITY = "community";

    private static final DataCache INSTANCE = new DataCache();

    private DataCache() { }

    public static DataCache instance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return MSApp.instance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives null without calling the parser, so callers can treat null as "not set".
     */
    private <T> T read(String key, Class<T> cls) {
        String json = sp().getString(key, null);
        return json == null ? null : JsonUtil.parseObject(json, cls);
    }

    /**
     * A null bean removes its key rather than storing JSON for null, so a later read finds the key
     * absent and returns null.
     */
    private void write(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, JsonUtil.toJson(value));
        }
    }

    /**
     * Keeps the answer of a login or register; null logs out.
     */
    public void setUserData(LRFBean bean) {
        SharedPreferences.Editor editor = sp().edit();
        if (bean == null) {
            // Empties the whole data_cache file, so all three getters return null afterwards.
            editor.clear();
        } else {
            write(editor, KEY_USER, bean.user);
            write(editor, KEY_COOKIE, bean.cookie);
            write(editor, KEY_COMMUNITY, bean.community);
        }
        // commit writes before returning and reports success as a boolean; that result is not
        // checked here.
        editor.commit();
    }

    public User getUser() {
        return read(KEY_USER, User.class);
    }

    public Cookie getCookie() {
        return read(KEY_COOKIE, Cookie.class);
    }

    public MyCommunity getMyCommunity() {
        return read(KEY_COMMUNITY, MyCommunity.class);
    }

    /**
     * Touches only the community key, so the stored user and cookie are kept.
     */
    public void setCommunity(MyCommunity community) {
        SharedPreferences.Editor editor = sp().edit();
        write(editor, KEY_COMMUNITY, community);
        editor.commit();
    }

    public boolean isHasCommunity() {
        return getMyCommunity() != null;
    }

    public boolean isLogin() {
        return getUser() != null;
    }
}
