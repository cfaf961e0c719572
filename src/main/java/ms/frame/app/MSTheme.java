/*
 * Declares a package-private contract for switching light and dark themes and fitting a root view
 * to system windows.
 */
package ms.frame.app;

import android.view.View;

interface MSTheme {

	boolean isLightTheme();

	void onThemeSwitch();

	void setLightTheme();

	void setDarkTheme();

	void setFitsSystemWindows(final View root);

	boolean isFitsSystemWindows();
	
}
