/*
 * Starts the download of payable charge types as soon as it is constructed;
 * PayableChargeTypeListener stores the reply through the loader's package-visible context.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

// Requests payable charge type data from the API and store the data in the database
public class PayableChargeTypeLoader {

    Context context;

    public PayableChargeTypeLoader(Context context) {
        this.context = context;
        // Called after context is set, because the request URL and the listener's database helper
        // both use it.
        requestPayableChargeTypes();
    }

    private void requestPayableChargeTypes() {
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.GET,
            DbConnection.buildApiUrl(context, "PayableChargeType", "getList"),
            new PayableChargeTypeListener(this),
            new PayableChargeTypeErrorListener(this)
        );
        // 30000 ms per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);

    }
}
