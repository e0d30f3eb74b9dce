package com.garvifen.androidcms.activities;

import android.widget.Toast;

class LoginErrorCallback implements com.a.b.y {

    final LoginActivity activity;

    LoginErrorCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.a.b.ae networkError) {
        Toast.makeText(this.activity, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
