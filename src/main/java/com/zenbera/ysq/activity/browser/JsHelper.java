package com.zenbera.ysq.activity.browser;

import android.app.Activity;
import android.content.Intent;

import com.zenbera.ysq.activity.FindPasswordActivity;
import com.zenbera.ysq.activity.LoginActivity;
import com.zenbera.ysq.activity.RegisterActivity;
import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.manager.cache.DataCache;
import com.zenbera.ysq.manager.cache.PbCache;
import com.zenbera.ysq.view.ShareDialog;

public class JsHelper {
    public static final String SCHEMA = "eha://";

    public static JsBridge getJsBridgeFromUrl(String url) {
        JsBridge rtnObj = new JsBridge();
        if (url.toLowerCase().startsWith(JsHelper.SCHEMA)) {
            int methodEndIndex = url.indexOf("?");
            if (methodEndIndex > 0) {
                String method = url.substring(SCHEMA.length(), methodEndIndex);
                rtnObj.setMethod(method);

                String[] temps = url.substring(methodEndIndex + 1).split("&");
                for (String temp : temps) {
                    int index = temp.indexOf("=");
                    // A token that starts with "=" has index 0 and goes to the else branch, so the
                    // whole token, "=" included, becomes a key with an empty value.
                    if (index > 0) {
                        String key = temp.substring(0, index);
                        String value = temp.substring(index + 1);
                        rtnObj.addParams(key, value);
                    }
                    else {
                        rtnObj.addParams(temp, "");
                    }
                }
            }
            else {
                String metod = url.substring(SCHEMA.length());
                rtnObj.setMethod(metod);
            }
        }

        return rtnObj;
    }

    public static final String ACTION_SHARE = "sharecontent";
    public static final String PARAM_SHARE_TITLE = "title";
    public static final String PARAM_SHARE_CONTENT = "content";
    public static final String PARAM_SHARE_TYPE = "type";
    public static final String PARAM_SHARE_URL = "url";
    public static final String PARAM_SHARE_IMG = "img";
    public static final String PARAM_SHARE_ID = "id";
    /**
     * The dialog is already showing when it is returned.
     */
    public static ShareDialog handleShareJs(Activity activity, JsBridge bridge) {
        ShareDialog dialog = new ShareDialog(activity, bridge);
        dialog.show();
        return dialog;
    }

    public static final String ACTION_PAY = "pay";
    public static void handlePayJs(JsBridge bridge) {

    }

    public static final String ACTION_APP_DIRECT = "app_direct";
    public static final String PARAM_DIRECT_TARGET = "target";
    public static final String ACTION_CALLBACK = "callback";

    public static final String VALUE_DIRECT_TARGET_LOGIN = "login";
    public static final String VALUE_DIRECT_TARGET_FINDPWD = "findpassword";
    public static final String VALUE_DIRECT_TARGET_REGISTER = "register";
    public static final String VALUE_DIRECT_TARGET_BACK = "back";
    public static final String VALUE_DIRECT_TARGET_INDEX = "index";
    public static final String VALUE_DIRECT_TARGET_DISCOVER = "discover";
    public static final String VALUE_DIRECT_TARGET_MANAGER = "manage";
    public static final String VALUE_DIRECT_TARGET_UCENTER = "ucenter";

    /**
     * Matching ignores case. A missing target reads as "" and, like any unknown value, matches no
     * branch, so nothing happens.
     */
    public static void handleAppDirectJs(InnerBrowserActivity context, JsBridge bridge) {
        String val = bridge.getParams(PARAM_DIRECT_TARGET);
        if (VALUE_DIRECT_TARGET_LOGIN.equalsIgnoreCase(val)) {
            Intent it = new Intent(context, LoginActivity.class);
            context.startActivity(it);
            AppUtil.startActivityAnim(context);
        }
        else if (VALUE_DIRECT_TARGET_FINDPWD.equalsIgnoreCase(val)) {
            Intent it = new Intent(context, FindPasswordActivity.class);
            context.startActivity(it);
            AppUtil.startActivityAnim(context);
        }
        else if (VALUE_DIRECT_TARGET_REGISTER.equalsIgnoreCase(val)) {
            Intent it = new Intent(context, RegisterActivity.class);
            context.startActivity(it);
            AppUtil.startActivityAnim(context);
        }
        else if (VALUE_DIRECT_TARGET_BACK.equalsIgnoreCase(val)) {
            context.onBackPressed();
        }
        else if (VALUE_DIRECT_TARGET_INDEX.equalsIgnoreCase(val)) {
            // The index, discover, manage and ucenter branches only store a home tab tag in
            // PbCache and finish this activity.
            PbCache.setHomeTargetTag(AppConst.HOME_TARGET_REMD);
            context.finish();
        }
        else if (VALUE_DIRECT_TARGET_DISCOVER.equalsIgnoreCase(val)) {
            PbCache.setHomeTargetTag(AppConst.HOME_TARGET_DISC);
            context.finish();
        }
        else if (VALUE_DIRECT_TARGET_MANAGER.equalsIgnoreCase(val)) {
            // Without a community, the manage target falls back to the same tab as index.
            if (DataCache.instance().isHasCommunity()) {
                PbCache.setHomeTargetTag(AppConst.HOME_TARGET_MGR);
            }
            else {
                PbCache.setHomeTargetTag(AppConst.HOME_TARGET_REMD);
            }
            context.finish();
        }
        else if (VALUE_DIRECT_TARGET_UCENTER.equalsIgnoreCase(val)) {
            // When not logged in, ucenter also falls back to the index tab.
            if (DataCache.instance().isLogin()) {
                PbCache.setHomeTargetTag(AppConst.HOME_TARGET_MY);
            }
            else {
                PbCache.setHomeTargetTag(AppConst.HOME_TARGET_REMD);
            }
            context.finish();
        }
    }

    public static final String ACTION_CREATE_COMMUNITY = "oncommunitycreate";
    public static final String PARAM_CREATE_COMMNUTY = "community";

}
