/*
 * Opens a date picker on click, starting at the year, month and day held in the activity's
 * calendar and handing the picked date to the activity's dateSetListener; it keeps no state of its
 * own.
 */
package com.garvifen.androidcms.activities;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class AdvertiseDateClickListener implements View.OnClickListener {

    final AdvertiseEquipmentActivity activity;

    AdvertiseDateClickListener(final AdvertiseEquipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Date is selected open dialog
        new DatePickerDialog(activity,
                activity.dateSetListener,
                activity.calendar.get(Calendar.YEAR),
                activity.calendar.get(Calendar.MONTH),
                activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
