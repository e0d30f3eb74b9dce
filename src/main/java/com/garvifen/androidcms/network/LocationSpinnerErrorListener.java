/*
 * Error callback for the spinner location request that only logs a warning under the "Server" tag;
 * the user sees nothing and no activity is called.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LocationSpinnerErrorListener implements Response.ErrorListener {

   final LocationSpinnerLoader owner;

   LocationSpinnerErrorListener(LocationSpinnerLoader loader) {
      owner = loader;
   }

   @Override
   public void onErrorResponse(VolleyError volleyError) {
      Log.w("Server", "GetLocationListForSpinner Could not reach server");
   }
}
