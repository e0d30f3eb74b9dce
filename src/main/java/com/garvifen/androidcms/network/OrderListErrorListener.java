/*
 * Error callback for the order search request that only logs a warning under the "Server" tag; the
 * order list and fragment are left untouched.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderListErrorListener implements Response.ErrorListener {

   final OrderListLoader owner;

   OrderListErrorListener(OrderListLoader loader) {
      owner = loader;
   }

   @Override
   public void onErrorResponse(VolleyError volleyError) {
      Log.w("Server", "GetOrderList Could not reach server");
   }
}
