/*
 * Starts the receivable charge type download as soon as it is constructed;
 * ReceivableChargeTypeListener stores the reply using the loader's package-visible context.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

// Requests receivable charge type data from the API and store the data in the database
public class ReceivableChargeTypeLoader {

    Context context;

    public ReceivableChargeTypeLoader(Context context) {
        this.context = context;
        // Called after context is set, because the URL, the listener's database helper and the
        // request queue all use it.
        requestReceivableChargeTypes();
    }

    private void requestReceivableChargeTypes() {
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.GET,
            DbConnection.buildApiUrl(context, "ReceivableChargeType", "getList"),
            new ReceivableChargeTypeListener(this),
            new ReceivableChargeTypeErrorListener(this)
        );
        // 30000 ms per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);

    }
}
