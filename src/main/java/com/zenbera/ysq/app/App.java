/*
 * Application subclass that on start sets up push, logging and the crash handler, in that order,
 * and overrides the base class's day and night theme getters with this app's styles.
 */
package com.zenbera.ysq.app;

import com.zenbera.ysq.R;
import com.zenbera.ysq.push.PushConfig;

import ms.frame.app.MSApp;
import ms.frame.manager.MSLogger;

public class App extends MSApp {

	
	@Override
	public void onCreate() {
		super.onCreate();
		PushConfig.init(this, false);
		MSLogger.init(false, "PORTAL_APP");
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this.getApplicationContext());
	}

	@Override
	public int getDayTheme() {
		return R.style.AppTheme_Day;
	}

	@Override
	public int getNightTheme() {
		return R.style.AppTheme_Night;
	}
}
