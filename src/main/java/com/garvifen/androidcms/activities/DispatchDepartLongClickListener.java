package com.garvifen.androidcms.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

class DispatchDepartLongClickListener implements View.OnLongClickListener {

    final DispatchViewActivity activity;
    final String dispatchId;
    final TextView dateView;
    final ToggleButton departToggle;

    DispatchDepartLongClickListener(final DispatchViewActivity activity, final String dispatchId, final TextView dateView, final ToggleButton departToggle) {
        this.activity = activity;
        this.dispatchId = dispatchId;
        this.dateView = dateView;
        this.departToggle = departToggle;
    }

    @Override
    public boolean onLongClick(final View view) {
        new DatePickerDialog(activity, activity.dateSetListener, activity.now.get(1), activity.now.get(2), activity.now.get(5)).show();
        (this.activity.picker = new TimePickerDialog(this.activity, new DispatchDepartTimeSetListener(this), this.activity.currentHour, this.activity.currentMinute, true)).setTitle((CharSequence) "Select Time");
        return true;
    }
}
