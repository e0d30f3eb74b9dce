/*
 * Error callback for the customer-contacts request. It shows a short toast through the loader's
 * context, so that context must still be able to show a toast when the request fails.
 */
package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Every failure shows the same generic toast; the error argument is not read.
 */
class CustomerContactsByNameErrorListener implements Response.ErrorListener {
    /**
     * Kept only so the toast can use the loader's context.
     */
    final CustomerContactsByNameLoader loader;
    CustomerContactsByNameErrorListener(CustomerContactsByNameLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(loader.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
