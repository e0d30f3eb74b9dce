/*
 * Loads a short id-and-name list of locations for a shipment or quote screen, starting as soon as
 * it is constructed. Before enqueuing, it cancels requests through a match-all filter, then adds
 * its own request with a 30-second initial timeout.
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

public class LocationSpinnerLoader {

   Context context;
   ActivityName sourceType;

   public LocationSpinnerLoader(Context context, ActivityName sourceType) {
      this.context = context;
      this.sourceType = sourceType;
      loadLocationsForSpinner();
   }

   private void loadLocationsForSpinner() {
      // Logs the URL it is about to request under the "Location" tag; the same URL is built again
      // below.
      Log.w("Location", DbConnection.buildApiUrl(context, "mobile", "getLocationsForSpinner"));

      String locationListString = DbConnection.buildApiUrl(context, "mobile", "getLocationsForSpinner");

      JsonObjectRequest locationListRequest = new JsonObjectRequest(Request.Method.GET, locationListString,
            new LocationSpinnerResponseListener(this), new LocationSpinnerErrorListener(this));

      // With a match-all filter, cancelAll covers every request on the queue returned here, not
      // only earlier spinner loads.
      Volley.newRequestQueue(context).cancelAll(new LocationSpinnerFilter(this));

      locationListRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      Volley.newRequestQueue(context).add(locationListRequest);
   }
}
