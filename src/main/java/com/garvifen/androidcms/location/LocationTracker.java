package com.garvifen.androidcms.location;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reads the last known position from the network or GPS provider on demand. onBind returns null,
 * so it cannot be bound; system services and dialogs go through the context it was built with.
 */
public class LocationTracker
		extends		Service
		implements	LocationListener
{
	protected LocationManager locationManager;

	boolean	gpsEnabled			= false;
	boolean	networkEnabled		= false;
	boolean	locationAvailable	= false;

	Location lastLocation;

	double latitude;
	double longitude;

	final Context context;

	public LocationTracker(Context context)
	{
		this.context = context;

		// A first lookup runs at construction, so coordinates may be ready right away.
		this.updateLocation();
	}

	/**
	 * Returns null when no provider is enabled, no fix is cached, or the location manager fails.
	 * Once set true, locationAvailable is never reset.
	 */
	public Location updateLocation()
	{
		// A fix from an earlier call would keep GPS from being read again.
		this.lastLocation = null;
		try {
			locationManager = (LocationManager)this.context
				.getSystemService(LOCATION_SERVICE);

			// Obtain GPS status
			gpsEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			// Obtain Network status
			networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!gpsEnabled && !networkEnabled)
			{
				// No provider available
			} else
			{
				this.locationAvailable = true;

				if (networkEnabled)
				{
					// Asks for updates, until stopUpdates, at most every 60000 ms or 10 m of
					// movement, but the listener callbacks are empty, so lastLocation only changes
					// when this method runs again.
					this.locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER,
							60000,	// Timeframe
							10,		// Minimum Distance
							this
					);

					Log.d("Network", "Network");
					if (this.locationManager != null)
					{
						this.lastLocation = this.locationManager
							.getLastKnownLocation(
								LocationManager.NETWORK_PROVIDER
						);

						this.updateCoordinates();
					}
				}

				// If GPS is enabled and we don't have a location yet,
				// then grab a GPS fix
				if (gpsEnabled && (this.lastLocation == null))
				{
					this.locationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER,
							60000,	// Timeframe
							10,		// Minimum Distance
							this);

					Log.d("GPS Enabled", "GPS Enabled");

					if (this.locationManager != null)
					{
						this.lastLocation = this.locationManager
							.getLastKnownLocation(
								LocationManager.GPS_PROVIDER
						);

						this.updateCoordinates();
					}
				}
			}
		} catch (Exception e)
		{
			Log.e("Error : Location",
					"Impossible to connect to LocationManager", e);
		}
		return this.lastLocation;
	}

	/**
	 * Get the address
	 *
	 * @param context Running activity context
	 *
	 * @return List of possible addresses at that location
	 */
	@SuppressWarnings("unchecked")
	public List geocode(Context context)
	{
		// Null means no location yet or a geocoder failure; at most one address is asked for, with
		// English names.
		List addressList = null;

		// In case we don't have a location
		if (this.lastLocation != null)
		{
			Geocoder geocoder = new Geocoder(
				context,
				Locale.ENGLISH
			);

			try
			{
				addressList = geocoder.getFromLocation(this.latitude,
					this.longitude, 1);
			} catch (IOException e)
			{
				Log.e("Error : Geocoder",
						"Impossible to connect to Geocoder", e);
			}
		}
		return addressList;
	}

	public String getAddressLine(Context context)
	{
		List addresses = this.geocode(context);

		// Null both for a failed lookup and for a place with no known address.
		if ((addresses != null) && (addresses.size() > 0))
		{
			return ((Address) addresses.get(0)).getAddressLine(0);
		} else
		{
			return null;
		}
	}

	/**
	 * Get the latitude and the longitude in the Location
	 */
	public void updateCoordinates()
	{
		if (this.lastLocation != null)
		{
			this.latitude = this.lastLocation.getLatitude();
			this.longitude = this.lastLocation.getLongitude();
		}
	}

	public double getLatitude()
	{
		// Before any fix this stays at the default 0.0, which cannot be told apart from a real
		// coordinate by value alone.
		if (this.lastLocation != null)
		{
			this.latitude = this.lastLocation.getLatitude();
		}

		// Return latitude
		return this.latitude;
	}

	public String getLocality(Context context)
	{
		List addresses = this.geocode(context);

		if ((addresses != null) && (addresses.size() > 0))
		{
			return ((Address) addresses.get(0)).getLocality();
		} else
		{
			return null;
		}
	}

	public double getLongitude()
	{
		if (this.lastLocation != null)
		{
			this.longitude = this.lastLocation.getLongitude();
		}

		// Return the longitude
		return this.longitude;
	}

	public String getPostalCode(Context context)
	{
		List addresses = this.geocode(context);

		if ((addresses != null) && (addresses.size() > 0))
		{
			return ((Address) addresses.get(0)).getPostalCode();
		} else
		{
			return null;
		}
	}

	public String getCountryName(Context context)
	{
		List	addresses = this.geocode(context);

		if ((addresses != null) && (addresses.size() > 0))
		{
			return ((Address) addresses.get(0)).getCountryName();
		} else
		{
			return null;
		}
	}

	public boolean isLocationAvailable()
	{
		return locationAvailable;
	}

	/**
	 * Ends the location updates that updateLocation asked for.
	 */
	public void stopUpdates()
	{
		this.locationManager.removeUpdates(this);
	}

	/**
	 * Needs a context that can host a dialog, such as an Activity.
	 */
	public void showLocationDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

		builder.setTitle("Tailwind GPS Tracking");
		builder.setMessage("You must enable location services on your device as a driver in order to use this module. This will allow your company to track your progress. You will not be able to update Arrival/Departure times without doing so.");

		builder.setPositiveButton("Settings",
				new OpenSettingsListener(this));
		builder.setNegativeButton("Cancel",
				new CancelDialogListener(this));

		builder.show();
	}

	@Override
	public void		onLocationChanged(Location location)
	{}
	@Override
	public void		onProviderDisabled(String provider)
	{}
	@Override
	public void		onProviderEnabled(String provider)
	{}
	@Override
	public void		onStatusChanged(String provider,
			int status, Bundle extras)
	{}
	@Override
	public IBinder	onBind(Intent intent)
	{
		return null;
	}
}
