/*
 * Turns a picked time into a departure update. The date comes from the activity's now calendar and
 * the hour and minute from the picker, joined as yyyy-MM-dd then hour:minute. A new
 * DepartureUpdateTask then runs with the long-click listener's location id and views.
 */
package com.garvifen.androidcms.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Locale;

class DispatchDepartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final DispatchDepartLongClickListener parent;

    DispatchDepartTimeSetListener(final DispatchDepartLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        new DepartureUpdateTask(this.parent.activity, this.parent.dispatchLocationId, dateFormat.format(this.parent.activity.now.getTime()) + " " + hourOfDay + ":" + minute, this.parent.dateView, this.parent.departToggle).execute();
    }
}
