/*
 * Requests one page of locations when constructed. The response listener appends parsed entries to
 * the caller-supplied list and asks the LocationsFragment to set up its view. A caller that passes
 * the same list for each page gets the pages accumulated in it.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.fragments.LocationsFragment;
import com.garvifen.androidcms.net.DbConnection;

import java.util.List;

public class LocationListLoader {

   private Context context;
   List locations;
   LocationsFragment callback;
   private int page;

   public LocationListLoader(Context context, List locations, LocationsFragment callback, int page) {
      this.context = context;
      this.locations = locations;
      this.callback = callback;
      this.page = page;
      loadLocationList();
   }

   private void loadLocationList() {
      // Page size is fixed at 10; for example, page 3 requests "getList?page=3&amount=10".
      String locationListString = DbConnection.buildApiUrl(context, "location",
            "getList?page=" + page + "&amount=10");

      JsonObjectRequest locationListRequest = new JsonObjectRequest(Request.Method.GET, locationListString, new LocationListResponseListener(this),
            new LocationListErrorListener(this));

      // 30-second initial timeout, with default Volley retries and backoff.
      locationListRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      Volley.newRequestQueue(context).add(locationListRequest);
   }

}
