/*
 * Handler callback that takes one location sample per run. It swaps in a fresh tracker, stopping
 * the previous one's updates, and hands the readings to an upload task, or stops the service when
 * location is off.
 */
package com.garvifen.androidcms.services;

import android.widget.Toast;

import com.garvifen.androidcms.location.LocationTracker;

class LocationUpdateRunnable implements Runnable {
	
final GPSService service;
	
	LocationUpdateRunnable(GPSService service){
		super();
		this.service = service;
	}
	
	
	@Override
	public void run() {
		
		
		final LocationTracker gpsQuery = new LocationTracker(service);
		if (service.tracker != null) {
			service.tracker.stopUpdates();
		}
		// Kept on the service so the next run or onDestroy can stop its updates.
		service.tracker = gpsQuery;

		if (gpsQuery.isLocationAvailable()) {

			try {
				String latitude = String.valueOf(gpsQuery.getLatitude());
				String longitude = String.valueOf(gpsQuery.getLongitude());
				// The country goes into the upload task's region parameter.
				String country = String.valueOf(gpsQuery.getCountryName(service));
				String city = String.valueOf(gpsQuery.getLocality(service));
				String addressLine = String.valueOf(gpsQuery.getAddressLine(service));
				String postalCode = String.valueOf(gpsQuery.getPostalCode(service));
				// Any failure in these lookups skips this sample's upload but still reaches the
				// repost below.
				new LocationUploadTask(service, latitude, longitude, country, city, addressLine, postalCode).execute();

			} catch (Exception e) {
				
			}

		} else {
			Toast.makeText(service, "You have disabled location services", Toast.LENGTH_SHORT).show();
			
			service.stopSelf();

		}
		// Reposts every 120000 ms, which is two minutes, on both branches; once the service has
		// stopped itself, its onDestroy drops the repost.
		service.handler.postDelayed(service.locationRunnable, 120000);
		
	}

}
