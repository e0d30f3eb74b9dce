/*
 * Volley request filter that LocationSpinnerLoader passes to cancelAll before enqueuing its own
 * request.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class LocationSpinnerFilter implements RequestQueue.RequestFilter {
   final LocationSpinnerLoader owner;

   LocationSpinnerFilter(LocationSpinnerLoader loader) {
      owner = loader;
   }

   // Matches every request.
   @Override
   public boolean apply(Request<?> request) {
      return true;
   }
}
