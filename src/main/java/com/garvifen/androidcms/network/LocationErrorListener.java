package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

class LocationErrorListener implements y {

   final LocationLoader owner;

   LocationErrorListener(LocationLoader l) {
      owner = l;
   }

   @Override
   public void a(ae volleyError) {
      // The same short toast is shown for every request error.
      Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
   }
}
