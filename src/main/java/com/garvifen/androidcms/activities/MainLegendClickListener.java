/*
 * Main screen click handler that calls showCurrentLegend on the activity; the activity decides
 * what is current.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class MainLegendClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainLegendClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showCurrentLegend();
    }
}
