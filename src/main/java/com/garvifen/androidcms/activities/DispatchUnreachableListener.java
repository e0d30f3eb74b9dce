package com.garvifen.androidcms.activities;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class DispatchUnreachableListener implements y {
    final DispatchViewActivity activity;

    DispatchUnreachableListener(DispatchViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ae error) {
        Toast.makeText(activity, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
