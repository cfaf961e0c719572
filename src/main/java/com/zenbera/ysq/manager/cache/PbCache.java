package com.zenbera.ysq.manager.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.zenbera.ysq.app.AppConst;

import ms.frame.app.MSApp;

/**
 * Small app-wide settings kept in SharedPreferences: the first-run flag, the version last run, and
 * the home and discover tab targets.
 */
public class PbCache {

    private static final String NAME = "pb_cache";
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_HOME_TARGET = "home_target";
    private static final String KEY_DISCOVER_TARGET = "discover_target";

    private static SharedPreferences sp() {
        return MSApp.instance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until the guide has been left.
     */
    public static boolean getFirstRunTag() {
        return sp().getBoolean(KEY_FIRST_RUN, true);
    }

    public static void setFirstRunTagValue(boolean value) {
        sp().edit().putBoolean(KEY_FIRST_RUN, value).commit();
    }

    /**
     * Whether the installed versionCode differs from the one stored; with save it is stored.
     */
    public static boolean isRunByNewVersion(boolean save) {
        int current = 0;
        try {
            Context ctx = MSApp.instance();
            current = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean isNew = sp().getInt(KEY_VERSION_CODE, -1) != current;
        if (isNew && save) {
            sp().edit().putInt(KEY_VERSION_CODE, current).commit();
        }
        return isNew;
    }

    /**
     * The home tab to show (AppConst.HOME_TARGET_*), 100 when unset.
     */
    public static int getHomeTargetTag() {
        return sp().getInt(KEY_HOME_TARGET, AppConst.HOME_TARGET_REMD);
    }

    public static void setHomeTargetTag(int target) {
        sp().edit().putInt(KEY_HOME_TARGET, target).commit();
    }

    /**
     * The discover category (AppConst.DISC_*), 1 when unset.
     */
    public static int getDiscoverTargetTag() {
        return sp().getInt(KEY_DISCOVER_TARGET, AppConst.DISC_TARTGET_COMMUNITY);
    }

    public static void setDiscoverTargetTag(int target) {
        sp().edit().putInt(KEY_DISCOVER_TARGET, target).commit();
    }
}
