/*
 * Handles the full-invoice response: server-reported errors are shown as a toast, then the first
 * data object goes to the OrderViewActivity or OrderEditActivity that sourceType names.
 */
package com.garvifen.androidcms.network;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.OrderEditActivity;
import com.garvifen.androidcms.activities.OrderViewActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.ApiResult;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class InvoiceResponseListener implements Response.Listener<JSONObject> {

   final InvoiceLoader owner;

   InvoiceResponseListener(InvoiceLoader loader) {
      owner = loader;
   }

   @Override
   public void onResponse(JSONObject obj) {
      handleInvoice(obj);
   }

   public void handleInvoice(JSONObject jsonObject) {
      try {
         ApiResult errorResult = JsonResponse.parseErrors(jsonObject);

         // The error toast does not stop processing; the first data object is still read and
         // delivered.
         if (errorResult.hasErrors()) {
            Toast.makeText(owner.context, errorResult.getMessage(), Toast.LENGTH_SHORT).show();
         }

         JSONObject dataObject = JsonResponse.firstDataObject(jsonObject);

         // Both checks cast context, so sourceType must match the activity that created the
         // loader. Any other sourceType leaves the data unused.
         if (owner.sourceType == ActivityName.OrderViewActivity) {
            ((OrderViewActivity) owner.context).showOrderInfo(dataObject);
         }

         if (owner.sourceType == ActivityName.OrderEditActivity) {
            ((OrderEditActivity) owner.context).applyOrderDetails(dataObject);
         }

      } catch (Exception ex) {
         Log.w("errors", ex.toString());
      }
   }
}
