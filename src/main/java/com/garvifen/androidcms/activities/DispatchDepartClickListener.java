/*
 * Marks departure at the current moment on click: it formats today's date as yyyy-MM-dd plus the
 * hour and minute and hands that to a new DepartureUpdateTask, with the location id and the views
 * the task updates.
 */
package com.garvifen.androidcms.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DispatchDepartClickListener implements View.OnClickListener {

    final DispatchViewActivity activity;
    final String dispatchLocationId;
    final TextView dateView;
    final ToggleButton departToggle;

    DispatchDepartClickListener(final DispatchViewActivity activity, final String dispatchLocationId, final TextView dateView, final ToggleButton departToggle) {
        this.activity = activity;
        this.dispatchLocationId = dispatchLocationId;
        this.dateView = dateView;
        this.departToggle = departToggle;
    }

    @Override
    public void onClick(final View view) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final Date currentDate = new Date();
        // No zero padding is applied, so 14:03 produces "14:3" after the date, matching the format
        // the time picker listener sends for a picked time.
        final String timestamp = dateFormat.format(currentDate.getTime()) + " " + currentDate.getHours() + ":" + currentDate.getMinutes();
        new DepartureUpdateTask(this.activity, this.dispatchLocationId, timestamp, this.dateView, this.departToggle).execute();
    }
}
