package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * onCarriersLoaded is never called when the request fails.
 */
class DispatchCarrierErrorListener implements Response.ErrorListener {

    final DispatchCarrierLoader loader;

    DispatchCarrierErrorListener(DispatchCarrierLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // failures are ignored
    }
}
