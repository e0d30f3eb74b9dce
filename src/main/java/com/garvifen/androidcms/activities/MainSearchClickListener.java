/*
 * Main screen click handler that calls showCurrentSearch on the activity; the activity decides
 * what is current.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class MainSearchClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainSearchClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showCurrentSearch();
    }
}
