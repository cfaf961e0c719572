/*
 * Starts the JPush push service with the application context and switches its debug logging on or
 * off.
 */
package com.zenbera.ysq.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class PushConfig {

    public static void init(Context context,boolean isDebugable){
        JPushInterface.init(context.getApplicationContext());
        JPushInterface.setDebugMode(isDebugable);
    }
}
