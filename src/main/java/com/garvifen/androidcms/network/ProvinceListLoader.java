/*
 * Fetches the province list from the API's province/getList endpoint. ProvinceListListener handles
 * the reply and ProvinceListErrorListener handles failures. Both listeners are given the loader
 * itself and read its context and spinner fields, so these fields must be set before the request
 * goes out.
 */
package com.garvifen.androidcms.network;

import android.content.Context;
import android.widget.Spinner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

/**
 * Fetches the province list and fills the given spinner; the request is sent as soon as the loader
 * is constructed.
 */
public class ProvinceListLoader {

    Context context;
    Spinner spinner;

    public ProvinceListLoader(Context context, Spinner spinner) {
        this.context = context;
        this.spinner = spinner;

        requestProvinces();
    }

    private void requestProvinces() {
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                DbConnection.buildApiUrl(context, "province", "getList"),
                new ProvinceListListener(this),
                new ProvinceListErrorListener(this)
        );
        // Sets a 30-second initial timeout with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each loader builds its own request queue from the context.
        Volley.newRequestQueue(context).add(request);
    }

}
