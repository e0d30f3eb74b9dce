/*
 * Requests the dispatch carrier list from the "mobile" resource as soon as it is constructed;
 * DispatchCarrierListener later reads its context, which must be a DispatchActivity.
 */
package com.garvifen.androidcms.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

// Requests carrier data from the API
public class DispatchCarrierLoader {

    Context context;

    public DispatchCarrierLoader(Context context) {
        this.context = context;
        requestDispatchCarriers();
    }

    private void requestDispatchCarriers() {

        // Logs the built request URL as a warning under the "Location" tag.
        Log.w("Location",
            DbConnection.buildApiUrl(context, "mobile", "getCarriersForSpinner"));
        // No retry policy is set here, so this request keeps Volley's default timeout and retries.
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.GET, DbConnection.buildApiUrl(context, "mobile", "getCarriersForSpinner"),
            new DispatchCarrierListener(this),
            new DispatchCarrierErrorListener(this)
        );
        Volley.newRequestQueue(context).cancelAll(new DispatchCarrierFilter(this));
        Volley.newRequestQueue(context).add(request);

    }
}
