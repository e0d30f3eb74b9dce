package com.garvifen.androidcms.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

class DispatchArriveLongClickListener implements View.OnLongClickListener {

    final DispatchViewActivity activity;
    final String dispatchId;
    final TextView dateView;
    final ToggleButton arriveToggle;

    DispatchArriveLongClickListener(final DispatchViewActivity activity, final String dispatchId, final TextView dateView, final ToggleButton arriveToggle) {
        this.activity = activity;
        this.dispatchId = dispatchId;
        this.dateView = dateView;
        this.arriveToggle = arriveToggle;
    }

    @Override
    public boolean onLongClick(final View view) {
        new DatePickerDialog(activity, activity.dateSetListener, activity.now.get(1), activity.now.get(2), activity.now.get(5)).show();
        (this.activity.picker = new TimePickerDialog(this.activity, new DispatchArriveTimeSetListener(this), this.activity.currentHour, this.activity.currentMinute, true)).setTitle((CharSequence) "Select Time");
        return true;
    }
}
