/*
 * Requests the list of available equipment as soon as it is constructed. It keeps the context and
 * AdvertiseEquipmentFragment that its response and error listeners read back, and results come
 * back asynchronously through those listeners rather than from this class.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.fragments.AdvertiseEquipmentFragment;
import com.garvifen.androidcms.net.DbConnection;

public class LMEquipmentLoader {

   Context context;
   AdvertiseEquipmentFragment callback;

   public LMEquipmentLoader(Context context, AdvertiseEquipmentFragment callback) {
      this.context = context;
      this.callback = callback;
      loadLMEquipment();
   }

   private void loadLMEquipment() {
      String lmEquipmentString = DbConnection.buildApiUrl(context, "LMEquipmentAvailable", "getList");

      JsonObjectRequest lmEquipmentRequest = new JsonObjectRequest(Request.Method.GET, lmEquipmentString, new LMEquipmentResponseListener(this),
            new LMEquipmentErrorListener(this));

      // 30-second initial timeout with Volley's default retry count and backoff multiplier.
      lmEquipmentRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      Volley.newRequestQueue(context).add(lmEquipmentRequest);
   }
}
