package ms.frame.app;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The framework's base screen: a support FragmentActivity wearing MSApp's day theme.
 */
public class MSBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate builds the window. A theme the manifest gives
        // the activity itself wins.
        if (getApplication() instanceof MSApp && getOwnTheme() == 0) {
            setTheme(((MSApp) getApplication()).getDayTheme());
        }
        super.onCreate(savedInstanceState);
    }

    private int getOwnTheme() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), 0);
            return info.theme;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
