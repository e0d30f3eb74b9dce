/*
 * One object acts as both the click listener and the date-set callback, holding the activity that
 * owns the dialog and the field that receives the pick.
 */
package com.garvifen.androidcms.net;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

/**
 * Opens a date picker on today and writes the pick as yyyy-MM-dd.
 */
final class DateFieldListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    final Activity activity;
    final EditText field;

    DateFieldListener(Activity activity, EditText field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        // The start is read fresh on each click, not from the date already in the field, so month
        // 0 and day 5 end the written text as -01-05.
        Calendar date = Calendar.getInstance();
        new DatePickerDialog(activity, this, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is 0-based.
        field.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
    }
}
