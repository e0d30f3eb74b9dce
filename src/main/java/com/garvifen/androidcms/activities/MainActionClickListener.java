package com.garvifen.androidcms.activities;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainActionClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showCurrentDialog();
    }
}
