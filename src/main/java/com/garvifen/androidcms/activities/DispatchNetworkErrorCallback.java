package com.garvifen.androidcms.activities;

import android.widget.Toast;

class DispatchNetworkErrorCallback implements com.a.b.y {

    final DispatchViewActivity activity;

    DispatchNetworkErrorCallback(final DispatchViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.a.b.ae error) {
        Toast.makeText(this.activity, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
