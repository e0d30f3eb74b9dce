package com.garvifen.androidcms.network;

import com.a.b.r;
import com.a.b.v;

 class AcceptingFilter implements v {
   final EquipmentSpinnerLoader owner;

     AcceptingFilter(EquipmentSpinnerLoader l) {
      owner = l;
   }

   /**
    * Returns true for every request it is given and keeps no state.
    */
   @Override
   public boolean a(r request) {
      return true;
   }
}
