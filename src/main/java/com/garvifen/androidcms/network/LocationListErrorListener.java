package com.garvifen.androidcms.network;

import android.util.Log;

import com.a.b.ae;
import com.a.b.y;

class LocationListErrorListener implements y {

   final LocationListLoader owner;

   LocationListErrorListener(LocationListLoader l) {
      owner = l;
   }

   @Override
   public void a(ae volleyError) {
      // Errors are only logged. The fragment is not told, and its list stays as it was.
      Log.w("Server", "GetLocationList Could not reach server");
   }
}
