/*
 * Stores the application context when the app is created and registers itself as the default
 * handler for uncaught errors on every thread. On such an error it prints the stack trace and
 * starts an ErrorThread given this application.
 */
package com.dg.app;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context and shows the error toast on any uncaught error.
 */
public final class GameApp extends Application implements Thread.UncaughtExceptionHandler {

	Context context = null;

	@Override
	public final void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable error) {
		error.printStackTrace();
		new ErrorThread(this).start();
	}
}
