package com.zenbera.ysq.app;

import android.content.Context;

import ms.frame.manager.MSLogger;

/**
 * The default uncaught-exception handler: logs the crash with MSLogger, then hands it on to the
 * handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    private CrashHandler() { }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not make this handler its own predecessor.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        MSLogger.e(ex, "Uncaught exception in thread " + thread.getName()
                + (context == null ? "" : " of " + context.getPackageName()));
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
