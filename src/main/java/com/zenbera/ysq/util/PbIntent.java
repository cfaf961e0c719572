/*
 * Opens the in-app browser activity on a URL, passed under the extra key "extra_data", and then
 * plays the app's activity transition animation.
 */
package com.zenbera.ysq.util;

import android.content.Context;
import android.content.Intent;

import com.zenbera.ysq.activity.browser.InnerBrowserActivity;
import com.zenbera.ysq.app.AppUtil;

public class PbIntent {
    public static void startInnerBrowser(Context context, String url){
        Intent it=new Intent(context, InnerBrowserActivity.class);
        it.putExtra("extra_data",url);
        context.startActivity(it);
        AppUtil.startActivityAnim(context);
    }
}
