package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.fragments.AdvertiseEquipmentFragment;
import com.garvifen.androidcms.net.DbConnection;

/**
 * The constructor starts the load, so callback must be passed in ready to receive items.
 */
public class LMEquipmentLoader {

   Context context;
   AdvertiseEquipmentFragment callback;

   public LMEquipmentLoader(Context context, AdvertiseEquipmentFragment callback) {
      this.context = context;
      this.callback = callback;
      loadLMEquipment();
   }

   private void loadLMEquipment() {
      // The method part is "getList" in lower camel case, unlike "GetList" for equipment types.
      String lmEquipmentString = DbConnection.buildApiUrl(context, "LMEquipmentAvailable", "getList");

      n lmEquipmentRequest = new n(0, lmEquipmentString, new LMEquipmentResponseListener(this),
            new LMEquipmentErrorListener(this));

      lmEquipmentRequest.a(new f(30000, 0, 1.0f));
      q.a(context).a(lmEquipmentRequest);
   }
}
