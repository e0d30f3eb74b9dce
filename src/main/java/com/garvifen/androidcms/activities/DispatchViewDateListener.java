/*
 * Copies the year, month and day chosen in a date dialog into the owning DispatchViewActivity's
 * shared Calendar `now`, then calls show() on that activity's `picker`, so choosing a date leads
 * straight into it.
 */
package com.garvifen.androidcms.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DispatchViewDateListener implements DatePickerDialog.OnDateSetListener {
    final DispatchViewActivity activity;

    DispatchViewDateListener(final DispatchViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.now.set(Calendar.YEAR, year);
        activity.now.set(Calendar.MONTH, month);
        activity.now.set(Calendar.DAY_OF_MONTH, day);
        activity.picker.show();
    } //end void onDateSet
}
