/*
 * Shows a short "Cannot reach server" toast on the loader's screen when the single-quote request
 * fails; the edit or view screen gets no other callback.
 */
package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class QuoteErrorListener implements Response.ErrorListener {

    final QuoteLoader loader;

    QuoteErrorListener(QuoteLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(loader.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
