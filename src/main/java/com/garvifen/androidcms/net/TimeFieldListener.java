/*
 * One object acts as both the click listener and the time-set callback, holding the activity for
 * the dialog and the field to fill.
 */
package com.garvifen.androidcms.net;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Opens a 24-hour time picker on the current time and writes the pick as HH:mm.
 */
final class TimeFieldListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    final Activity activity;
    final EditText field;

    TimeFieldListener(Activity activity, EditText field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        Calendar now = Calendar.getInstance();
        // The final true selects the 24-hour view, matching the HH:mm text written back.
        new TimePickerDialog(activity, this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Both parts are zero-padded, so hour 9 and minute 5 give 09:05.
        field.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
    }
}
