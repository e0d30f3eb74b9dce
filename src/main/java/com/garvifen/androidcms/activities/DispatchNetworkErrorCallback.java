/*
 * Volley error listener bound to a DispatchViewActivity: for any failure it only shows a short
 * "Cannot reach server" toast and changes no state.
 */
package com.garvifen.androidcms.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DispatchNetworkErrorCallback implements Response.ErrorListener {

    final DispatchViewActivity activity;

    DispatchNetworkErrorCallback(final DispatchViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        Toast.makeText(this.activity, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
