package com.garvifen.androidcms.net;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Opens a 24-hour time picker on the field's time (now when it holds none) and writes the pick as
 * HH:mm.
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
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        String time = field.getText().toString();
        if (time.matches("\\d\\d:\\d\\d")) {
            hour = Integer.parseInt(time.substring(0, 2));
            minute = Integer.parseInt(time.substring(3));
        }
        new TimePickerDialog(activity, this, hour, minute, true).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        field.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
    }
}
