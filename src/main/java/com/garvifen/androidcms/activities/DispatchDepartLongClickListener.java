/*
 * Lets a long press on the depart control record a departure from a picked date and time instead
 * of the current moment.
 */
package com.garvifen.androidcms.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Calendar;

class DispatchDepartLongClickListener implements View.OnLongClickListener {

    final DispatchViewActivity activity;
    final String dispatchLocationId;
    final TextView dateView;
    final ToggleButton departToggle;

    DispatchDepartLongClickListener(final DispatchViewActivity activity, final String dispatchLocationId, final TextView dateView, final ToggleButton departToggle) {
        this.activity = activity;
        this.dispatchLocationId = dispatchLocationId;
        this.dateView = dateView;
        this.departToggle = departToggle;
    }

    @Override
    public boolean onLongClick(final View view) {
        // The date picker opens at the activity's now calendar and reports to its dateSetListener.
        // The 24-hour time picker, seeded with currentHour and currentMinute, is only stored in
        // activity.picker and titled here, not shown.
        new DatePickerDialog(activity, activity.dateSetListener, activity.now.get(Calendar.YEAR), activity.now.get(Calendar.MONTH), activity.now.get(Calendar.DAY_OF_MONTH)).show();
        (this.activity.picker = new TimePickerDialog(this.activity, new DispatchDepartTimeSetListener(this), this.activity.currentHour, this.activity.currentMinute, true)).setTitle("Select Time");
        // Returning true consumes the long press, so the click listener's immediate departure
        // update is not triggered as well.
        return true;
    }
}
