/*
 * Settings screen click handler that starts a ChangePasswordTask for the settings activity it was
 * built with.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
	
	/**
	 * Handed to each new task.
	 */
	final SettingsActivity settingsActivity;

	ChangePasswordClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {	
		// Each click starts a new ChangePasswordTask, and earlier ones are not cancelled.
		new ChangePasswordTask(settingsActivity).execute();
	}
}
