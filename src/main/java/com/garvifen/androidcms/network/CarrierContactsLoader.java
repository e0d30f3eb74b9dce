package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

/**
 * The request is sent from the constructor. Context and screen stay on the loader so the listeners
 * can reach the requesting activity.
 */
public class CarrierContactsLoader {
    Context context;
    ActivityName screen;
    private int carrierId;

    /**
     * Constructor that loads the contacts of a carrier and hands
     * them to the requesting activity.
     *
     * @param context       the app context
     * @param screen        the wanted view
     * @param carrierId  the ID of the wanted Carrier
     */
    public CarrierContactsLoader(Context context, ActivityName screen, int carrierId) {
        this.context = context;
        this.screen = screen;
        this.carrierId = carrierId;
        loadContacts();
    }

    /**
     * Requests the contacts of the carrier with the supplied ID.
     */
    private void loadContacts() {
        // The carrier ID forms the path, e.g. ID 42 gives "42/getContacts" under "carrier".
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "carrier", carrierId + "/getContacts"), new CarrierContactsListener(this),
                new CarrierContactsErrorListener(this));
        req.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(req);
    }
}
