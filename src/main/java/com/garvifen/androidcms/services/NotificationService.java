/*
 * Started service that cannot be bound, since onBind returns null. It keeps a main-thread Handler
 * and a NotificationPollRunnable built around this service, posts that runnable once when the
 * service is created and removes it when the service is destroyed.
 */
package com.garvifen.androidcms.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Background service that checks for new dispatches and messages every two minutes and posts a
 * notification for each kind found.
 */
public class NotificationService extends Service {

	/**
	 * Created along with the service, so it is tied to the looper of the main thread.
	 */
	final Handler handler = new Handler();

	NotificationManager notificationManager;

	final Runnable pollRunnable = new NotificationPollRunnable(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Posted once here; every later start only reaches onStartCommand, and each run reposts
		// itself.
		handler.post(pollRunnable);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// onDestroy and the runnable share the main thread, so no run is in progress here, and
		// removing the pending post ends the polling chain.
		handler.removeCallbacks(pollRunnable);
	}
}
