/*
 * Handles a failed carrier search request only by logging a warning tagged "Server"; the
 * fragment's list is left unchanged and setupListView is not called.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CarrierListErrorListener implements Response.ErrorListener {

    final CarrierListLoader loader;

    CarrierListErrorListener(CarrierListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("Server", "GetCarrierList Could not reach server");
    }
}
