package com.garvifen.androidcms.network;

import android.util.Log;

import com.a.b.ae;
import com.a.b.y;

class LocationSpinnerErrorListener implements y {

   final LocationSpinnerLoader owner;

   LocationSpinnerErrorListener(LocationSpinnerLoader l) {
      owner = l;
   }

   @Override
   public void a(ae volleyError) {
      // Errors are only logged. The activity keeps whatever locations it already had.
      Log.w("Server", "GetLocationListForSpinner Could not reach server");
   }
}
