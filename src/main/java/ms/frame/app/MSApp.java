package ms.frame.app;

import android.app.Application;

/**
 * The framework's Application: keeps the running instance and names the app's day and night themes.
 */
public abstract class MSApp extends Application {

    private static MSApp sInstance;

    /**
     * The running Application, set in onCreate; null before it.
     */
    public static MSApp instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
    }

    /**
     * Style resource applied to MSBaseActivity screens.
     */
    public abstract int getDayTheme();

    public abstract int getNightTheme();
}
