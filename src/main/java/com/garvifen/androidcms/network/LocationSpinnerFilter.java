package com.garvifen.androidcms.network;

import com.a.b.r;
import com.a.b.v;

class LocationSpinnerFilter implements v {
   final LocationSpinnerLoader owner;

   LocationSpinnerFilter(LocationSpinnerLoader l) {
      owner = l;
   }

   // Matches every request.
   @Override
   public boolean a(r request) {
      return true;
   }
}
