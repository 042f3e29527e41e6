/*
 * Keeps the application context in a static field that onCreate sets, so getContext returns null
 * if it is called before the application has been created.
 */
package com.vm.android.clockwork;

import android.app.Application;
import android.content.Context;

/**
 * Hands out the application context to code without one of its own, such as Const and
 * TimeZoneInfo. It is set when the app is created, before any service, activity or preference
 * runs.
 */
public class ClockworkApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
