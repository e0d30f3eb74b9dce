/*
 * Error callback for the paged location list that only logs a warning under the "Server" tag,
 * showing nothing and leaving the list unchanged.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LocationListErrorListener implements Response.ErrorListener {

   final LocationListLoader owner;

   LocationListErrorListener(LocationListLoader loader) {
      owner = loader;
   }

   @Override
   public void onErrorResponse(VolleyError volleyError) {
      Log.w("Server", "GetLocationList Could not reach server");
   }
}
