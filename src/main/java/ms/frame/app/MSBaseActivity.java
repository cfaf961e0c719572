package ms.frame.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The framework's base screen: a support FragmentActivity wearing MSApp's day theme.
 */
public class MSBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate builds the window.
        if (getApplication() instanceof MSApp) {
            setTheme(((MSApp) getApplication()).getDayTheme());
        }
        super.onCreate(savedInstanceState);
    }
}
