package com.garvifen.androidcms.activities;

import android.widget.Toast;

class LoginPersonnelErrorCallback implements com.a.b.y {

    final LoginActivity activity;

    LoginPersonnelErrorCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.a.b.ae networkError) {
        Toast.makeText(this.activity, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
