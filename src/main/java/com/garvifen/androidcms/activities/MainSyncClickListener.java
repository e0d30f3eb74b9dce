package com.garvifen.androidcms.activities;

import android.view.View;

class MainSyncClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainSyncClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadCurrentData();
    }
}
