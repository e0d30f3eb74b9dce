/*
 * Volley error listener bound to LoginActivity; for any VolleyError it shows only a short "Cannot
 * reach server" toast and changes no state.
 */
package com.garvifen.androidcms.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginDriverErrorCallback implements Response.ErrorListener {

    final LoginActivity activity;

    LoginDriverErrorCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError networkError) {
        Toast.makeText(this.activity, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
