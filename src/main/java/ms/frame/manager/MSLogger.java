package ms.frame.manager;

import android.util.Log;

/**
 * App-wide logging over android.util.Log under one tag. Debug lines are written only when init
 * turned debugging on; errors are always written.
 */
public class MSLogger {

    private static boolean sDebug = false;
    private static String sTag = "MSLogger";

    private MSLogger() { }

    public static void init(boolean isDebug, String tag) {
        sDebug = isDebug;
        if (tag != null && tag.length() > 0) {
            sTag = tag;
        }
    }

    public static void d(String msg) {
        if (sDebug) {
            Log.d(sTag, String.valueOf(msg));
        }
    }

    public static void e(Throwable tr, String msg) {
        Log.e(sTag, String.valueOf(msg), tr);
    }
}
