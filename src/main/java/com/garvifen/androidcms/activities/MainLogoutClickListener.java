package com.garvifen.androidcms.activities;

import android.view.View;

class MainLogoutClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainLogoutClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.refreshCurrentFragment();
    }
}
