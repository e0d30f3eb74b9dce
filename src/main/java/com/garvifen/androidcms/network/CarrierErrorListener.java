/*
 * Handles a failed single-carrier request only by logging a warning under the "Server" tag; no
 * screen is called back.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CarrierErrorListener implements Response.ErrorListener {

    final CarrierLoader loader;

    CarrierErrorListener(CarrierLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("Server", "GetCarrier Could not reach server");
    }
}
