/*
 * Handles a failed province list request only by logging a warning under the "Server" tag, leaving
 * the loader's spinner as it was.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProvinceListErrorListener implements Response.ErrorListener {

    final ProvinceListLoader loader;

    ProvinceListErrorListener(ProvinceListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("Server", "GetProvinceList Could not reach server");
    }
}
