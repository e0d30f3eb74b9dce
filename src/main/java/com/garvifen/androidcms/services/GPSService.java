package com.garvifen.androidcms.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.location.LocationTracker;

/**
 * Foreground service that uploads the device location for one dispatch every two minutes.
 */
public class GPSService extends Service {

	final Handler handler = new Handler();

	private NotificationManager notificationManager;

	String dispatchId = "";

	// The latest run's tracker; its location updates run until the next run or the service's end.
	LocationTracker tracker;
	
	final Runnable locationRunnable = new LocationUpdateRunnable(this);

	private void scheduleLocationUpdate() {
		// The first run starts almost at once, and each run then reposts itself; a run already
		// waiting is dropped, so each start keeps one chain.
		handler.removeCallbacks(locationRunnable);
		handler.postDelayed(locationRunnable, 1);

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		scheduleLocationUpdate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the repeating location runs.
		handler.removeCallbacks(locationRunnable);
		if (tracker != null) {
			tracker.stopUpdates();
		}
		notificationManager.cancel(123);
		Toast.makeText(this, "Tracking Stopped", Toast.LENGTH_SHORT).show();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Toast.makeText(this, "Tracking Started", Toast.LENGTH_SHORT).show();
		
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		// LocationUploadTask later reads this id to build the upload URL.
		dispatchId = (String) intent.getSerializableExtra("DispatchID");
		
		Notification note = new Notification.Builder(this)
				.setContentTitle("Tailwind Job: " + intent.getSerializableExtra("DispatchID"))
				.setContentText("GPS Running (Complete Job to Stop)")
				.setSmallIcon(R.drawable.ic_launcher)
				.getNotification();

		note.flags = Notification.FLAG_ONGOING_EVENT;

		// Foreground status keeps the service running while the ongoing notification is shown.
		startForeground(1, note);

		scheduleLocationUpdate();
		// If the process is killed, the system restarts the service with the same intent, so
		// DispatchID is read again.
		return START_REDELIVER_INTENT;
		

	}

}
