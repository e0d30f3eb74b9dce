/*
 * Error callback that drops request failures silently, with no toast, log or state change.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

 class IgnoredErrorListener implements Response.ErrorListener {
   final EquipmentSpinnerLoader owner;

     IgnoredErrorListener(EquipmentSpinnerLoader loader) {
      owner = loader;
   }

   @Override
   public void onErrorResponse(VolleyError volleyError) {

   }
}
