// Stand-in for the JPush SDK's JPushInterface: no push service here; it only records that push was started.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPush-standin";

    public static Context context;
    public static boolean debugMode;

    public static void init(Context context) {
        JPushInterface.context = context;
        Log.i(TAG, "init for " + context.getPackageName());
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
