/*
 * Fires a GET for one full quote as soon as it is constructed; QuoteListener and
 * QuoteErrorListener read its package-visible context and activityType.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

// Requests quote data from the API
public class QuoteLoader {

    Context context;
    private String path;
    ActivityName activityType;

    public QuoteLoader(Context context, String path, ActivityName activityType) {
        this.context = context;
        this.path = path;
        this.activityType = activityType;
        requestQuote();
    }

    private void requestQuote() {
        // The caller's path gets "/getFull" appended under the "quote" resource, so a path of "42"
        // requests "42/getFull".
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                DbConnection.buildApiUrl(context, "quote", path + "/getFull"),
                new QuoteListener(this),
                new QuoteErrorListener(this)
        );
        // 30000 ms per attempt, keeping Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);

    }
}
