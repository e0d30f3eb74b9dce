/*
 * Fires a GET to the "Configuration" resource's "get" path as soon as it is constructed, handing
 * the reply to ConfigResponseListener and failures to ConfigErrorListener. The context and
 * activityType fields are package-visible so those listeners can reach them.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

// Requests stored configuration data from the API
public class ConfigurationLoader {

    Context context;
    ActivityName activityType;

    public ConfigurationLoader(Context context, ActivityName activityType) {
        this.context = context;
        this.activityType = activityType;
        // Called after the fields are set because the request and its listeners use them.
        requestConfiguration();
    }

    private void requestConfiguration() {
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                DbConnection.buildApiUrl(context, "Configuration", "get"),
                new ConfigResponseListener(this),
                new ConfigErrorListener(this)
        );
        // 30000 ms per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);

    }
}
