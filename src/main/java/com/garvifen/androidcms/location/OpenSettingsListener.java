/*
 * Dialog button handler that opens the system location settings screen, starting it from the
 * context held by the given LocationTracker.
 */
package com.garvifen.androidcms.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsListener
		implements	DialogInterface.OnClickListener
{
	final LocationTracker tracker;

	OpenSettingsListener(LocationTracker tracker)
	{
		this.tracker = tracker;
	}

	@Override
	public void
	onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(
			Settings.ACTION_LOCATION_SOURCE_SETTINGS
		);

		this.tracker.context.startActivity(intent);
	}
}
