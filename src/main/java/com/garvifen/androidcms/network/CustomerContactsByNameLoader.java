/*
 * Builds and sends the GET request that fetches one customer's contacts by internal name, with the
 * success and error listeners both tied to this loader. Constructing the loader is the whole call:
 * it stores context and screen for the listeners, form-encodes the name and queues the request.
 */
package com.garvifen.androidcms.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

import java.net.URLEncoder;

/**
 * Loads the contacts of a customer by its internal name.
 */
public class CustomerContactsByNameLoader {
    Context context;
    ActivityName screen;
    /**
     * Stays null if encoding fails, and the query string then ends in "InternalName=null".
     */
    private String encodedName;

    /**
     * The request is sent from this constructor, so the name must be encoded before loadContacts
     * runs.
     */
    public CustomerContactsByNameLoader(Context context, ActivityName screen, String internalName) {
        this.context = context;
        this.screen = screen;
        // URL-encode the name for the query string
        try {
            // Form encoding keeps the name from splitting the query string, e.g. "A&B Co" becomes
            // "A%26B+Co".
            encodedName = URLEncoder.encode(internalName, "UTF-8");
        } catch (Exception ex) {
            // A null internalName also lands here, because URLEncoder.encode throws on it.
            Log.w("Encoding", ex.toString());
        }
        loadContacts();
    }

    /**
     * Requests the contacts of the customer with the encoded internal name.
     */
    private void loadContacts() {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "customer", "getContacts?InternalName=" + encodedName), new CustomerContactsByNameListener(this),
                new CustomerContactsByNameErrorListener(this));
        // Sets a 30-second initial timeout with Volley's default retry count and backoff
        // multiplier, so a slow server is retried before the error listener is called.
        req.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is built from the context for every load.
        Volley.newRequestQueue(context).add(req);
    }
}
