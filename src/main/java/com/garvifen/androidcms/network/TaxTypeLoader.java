/*
 * Starts the tax type download as soon as it is constructed; TaxTypeListener stores the reply and
 * TaxTypeErrorListener toasts failures, both through the package-visible context.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

// Requests tax type data from the API and store the data in the database
public class TaxTypeLoader {

    Context context;

    public TaxTypeLoader(Context context) {
        this.context = context;
        // Called after context is set, since the request and both listeners use it.
        requestTaxTypes();
    }

    private void requestTaxTypes() {
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.GET,
            DbConnection.buildApiUrl(context, "TaxType", "getList"),
            new TaxTypeListener(this),
            new TaxTypeErrorListener(this)
        );
        // 30000 ms per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);

    }
}
