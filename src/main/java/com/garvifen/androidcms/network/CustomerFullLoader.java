package com.garvifen.androidcms.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

/**
 * This is a facade to use for getting the complete customer list of info.
 * It is done in a single call to the server.
 */
public class CustomerFullLoader {
    Context context;
    ActivityName screen;
    private String internalName;
    /**
     * Defaults to false and is set only by the four-argument constructor. It is package-visible,
     * so the listeners built with this loader can read it.
     */
    boolean refresh = false;

    public CustomerFullLoader(Context context, String internalName, ActivityName screen) {
        this.context = context;
        this.internalName = internalName;
        this.screen = screen;
        loadFull();
    }

    /**
     * Same as the other constructor, with the refresh flag set.
     *
     * @param context
     * @param internalName
     * @param screen
     * @param refresh
     */
    public CustomerFullLoader(Context context, String internalName, ActivityName screen, boolean refresh) {
        // Every field, refresh included, must be set before loadFull, because the request starts
        // from the constructor.
        this.context = context;
        this.internalName = internalName;
        this.screen = screen;
        this.refresh = refresh;
        // first get full customer
        loadFull();
    }

    /**
     * Requests the full details of the customer with the supplied
     * internal name.
     */
    private void loadFull() {
        // The internal name goes into the path as given, without URL encoding, e.g. "ACME" gives
        // "ACME/getFull".
        Log.w("customer", DbConnection.buildApiUrl(context, "customer", internalName + "/getFull"));
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "customer", internalName + "/getFull"), new GetCustomerListener(
                this),
                new GetCustomerErrorListener(this));
        req.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(req);
    }
}
