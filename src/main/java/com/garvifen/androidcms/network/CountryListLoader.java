/*
 * Fills a country spinner from the server. Building the loader at once sends a GET for the country
 * list. The listener then binds the returned names to the spinner and context held here.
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
 * This handles country spinners filling
 */
public class CountryListLoader {
    Context context;
    Spinner spinner;

    public CountryListLoader(Context context, Spinner spinner) {
        this.context = context;
        this.spinner = spinner;
        loadCountries();
    }

    private void loadCountries() {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "country", "getList"),
                new CountryListListener(this),
                new CountryListErrorListener(this));
        // The first attempt times out after 30000 ms, and Volley's default retry count and backoff
        // multiplier apply.
        req.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each loader creates its own request queue.
        Volley.newRequestQueue(context).add(req);
    }
}
