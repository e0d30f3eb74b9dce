/*
 * Volley error callback for the invoice request: any failure shows a short "Cannot reach server"
 * toast in the owning loader's context.
 */
package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InvoiceErrorListener implements Response.ErrorListener {

   final InvoiceLoader owner;

   InvoiceErrorListener(InvoiceLoader loader) {
      owner = loader;
   }

   @Override
   public void onErrorResponse(VolleyError volleyError) {
      Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
   }
}
