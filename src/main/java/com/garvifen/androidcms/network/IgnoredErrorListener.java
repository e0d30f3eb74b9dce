package com.garvifen.androidcms.network;

import com.a.b.ae;
import com.a.b.y;

 class IgnoredErrorListener implements y {
   final EquipmentSpinnerLoader owner;

     IgnoredErrorListener(EquipmentSpinnerLoader l) {
      owner = l;
   }

   /**
    * Errors for this loader are dropped with no log line and no toast.
    */
   @Override
   public void a(ae volleyError) {

   }
}
