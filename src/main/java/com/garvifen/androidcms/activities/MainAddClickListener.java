/*
 * Main screen click handler that calls addCurrentItem on the activity; the activity decides what
 * is current.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class MainAddClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainAddClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.addCurrentItem();
    }
}
