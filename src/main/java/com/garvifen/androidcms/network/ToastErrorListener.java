/*
 * Shows a short "Cannot reach server" toast on a ServiceCodeLoader's context when its request
 * fails; nothing else is done with the error.
 */
package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// An error listener that displays a 'Cannot reach server' toast
class ToastErrorListener implements Response.ErrorListener {

    final ServiceCodeLoader loader;

    ToastErrorListener(ServiceCodeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(loader.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
