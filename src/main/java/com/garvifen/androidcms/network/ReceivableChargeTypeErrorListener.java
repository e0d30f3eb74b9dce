/*
 * Handles a failed receivable charge type download only by logging a warning under the "Server"
 * tag; nothing is written to the local database.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReceivableChargeTypeErrorListener implements Response.ErrorListener {

    final ReceivableChargeTypeLoader loader;

    ReceivableChargeTypeErrorListener(ReceivableChargeTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("Server", "GetReceivableChargeTypes Could not reach server");
    }
}
