/*
 * Starts a paged carrier search as soon as it is constructed, and keeps the result list and
 * fragment that CarrierListListener fills and calls back. The constructor stores the search values
 * and fires one GET request. When the response arrives, the listener pair built here reads the
 * package-private carriers and callback fields, so the caller must supply a list that can be added
 * to.
 */
package com.garvifen.androidcms.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.fragments.CarriersFragment;
import com.garvifen.androidcms.net.DbConnection;

import java.util.List;

// Requests carrier list data from the API
public class CarrierListLoader {

    private Context context;
    List carriers;
    /**
     * Fragment whose setupListView runs after a parse that leaves the list non-empty.
     */
    CarriersFragment callback;
    private int page;
    private String carrierName;
    private String province;
    private String city;

    public CarrierListLoader(Context context, List carriers, CarriersFragment callback, int page,
                             String carrierName, String province, String city) {
        this.context = context;
        this.carriers = carriers;
        this.callback = callback;
        this.page = page;
        this.carrierName = carrierName;
        this.province = province;
        this.city = city;
        // Must run last, since the request reads every field set above.
        requestCarrierList();
    }

    private void requestCarrierList() {
        // Search values are encoded into the query, so a null name, city or province
        // becomes the text "null". Page 1, name "Blue" and empty city and province give
        // "searchList?page=1&amount=10&carrierName=Blue&city=&province=".
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                DbConnection.buildApiUrl(
                        context, "carrier",
                        "searchList?page=" + page + "&amount=10&carrierName="
                                + Uri.encode(carrierName) +"&city=" + Uri.encode(city) + "&province="+Uri.encode(province)
                ),
                new CarrierListListener(this),
                new CarrierListErrorListener(this)
        );
        // Raises the per-attempt timeout to 30000 ms while keeping Volley's default retry count
        // and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call builds a new request queue from the context and queues the request on it.
        Volley.newRequestQueue(context).add(request);

    }

}
