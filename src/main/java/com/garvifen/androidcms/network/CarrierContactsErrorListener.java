/*
 * Reports a failed carrier contacts request: whatever the VolleyError holds, it shows one short
 * "Cannot reach server" toast on the loader's context.
 */
package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CarrierContactsErrorListener implements Response.ErrorListener {
    final CarrierContactsLoader loader;
    CarrierContactsErrorListener(CarrierContactsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(loader.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
