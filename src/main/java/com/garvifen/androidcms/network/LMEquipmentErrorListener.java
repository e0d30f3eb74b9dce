/*
 * Volley error callback for the available-equipment request: any failure shows a short "Cannot
 * reach server" toast in the owning loader's context.
 */
package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LMEquipmentErrorListener implements Response.ErrorListener {

   final LMEquipmentLoader owner;

   LMEquipmentErrorListener(LMEquipmentLoader loader) {
      owner = loader;
   }

   @Override
   public void onErrorResponse(VolleyError volleyError) {
      Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
   }
}
