/*
 * Handles a failed payable charge type download only by logging a warning under the "Server" tag;
 * no rows are written to the local database.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayableChargeTypeErrorListener implements Response.ErrorListener {

    final PayableChargeTypeLoader loader;

    PayableChargeTypeErrorListener(PayableChargeTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("Server", "GetPayableChargeTypes Could not reach server");
    }
}
