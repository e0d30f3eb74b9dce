package com.garvifen.androidcms.network;

import android.util.Log;

import com.a.b.ae;
import com.a.b.y;

class OrderListErrorListener implements y {

   final OrderListLoader owner;

   OrderListErrorListener(OrderListLoader l) {
      owner = l;
   }

   @Override
   public void a(ae volleyError) {
      // Errors are only logged. The fragment keeps the rows it already has.
      Log.w("Server", "GetOrderList Could not reach server");
   }
}
