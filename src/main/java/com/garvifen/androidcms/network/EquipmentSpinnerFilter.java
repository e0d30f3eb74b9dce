/*
 * Request filter owned by an EquipmentSpinnerLoader. It matches every request, so cancelAll with
 * this filter clears every request in the queue it is given.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

 class EquipmentSpinnerFilter implements RequestQueue.RequestFilter {
   final EquipmentSpinnerLoader owner;

     EquipmentSpinnerFilter(EquipmentSpinnerLoader loader) {
      owner = loader;
   }

   /**
    * Returns true for every request it is given and keeps no state.
    */
   @Override
   public boolean apply(Request<?> request) {
      return true;
   }
}
