/*
 * Handles a failed quote list request only by logging a warning tagged "Server"; the fragment's
 * list and view are left as they were.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class QuoteListErrorListener implements Response.ErrorListener {

    final QuoteListLoader loader;

    QuoteListErrorListener(QuoteListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("Server", "GetQuoteList Could not reach server");
    }
}
