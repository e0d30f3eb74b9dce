/*
 * Fires a GET for one carrier as soon as it is constructed, under the "carrier" resource with the
 * caller's path. Its context and activityType fields stay package-visible because CarrierListener
 * reads them to pick and cast the target screen.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

// Requests carrier data from the API
public class CarrierLoader {

    Context context;
    private String carrierPath;
    ActivityName activityType;

    public CarrierLoader(Context context, String carrierPath, ActivityName activityType) {
        this.context = context;
        this.carrierPath = carrierPath;
        this.activityType = activityType;
        // Runs last so the request sees the stored path and type.
        requestCarrier();
    }

    private void requestCarrier() {
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.GET,
            DbConnection.buildApiUrl(context, "carrier", carrierPath),
            new CarrierListener(this),
            new CarrierErrorListener(this)
        );
        // Per-attempt timeout of 30000 ms, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);

    }
}
