/*
 * Writes the date picked in a date dialog into the activity's shared calendar, then has
 * AdvertiseEquipmentActivity redisplay it.
 */
package com.garvifen.androidcms.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class AdvertiseDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final AdvertiseEquipmentActivity activity;
	
	AdvertiseDateSetListener(AdvertiseEquipmentActivity activity){
		this.activity=activity;
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int month,
			int dayOfMonth) {

		activity.calendar.set(Calendar.YEAR, year);
		// The picker's month is zero-based, as Calendar.MONTH is, so it is stored unchanged.
		activity.calendar.set(Calendar.MONTH, month);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		activity.showDate();

	}
}
