/*
 * Fetches one full invoice by number as soon as it is constructed. The response listener later
 * reads context and sourceType back from this object to decide which order screen receives the
 * data, so these must describe the calling activity.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

public class InvoiceLoader {

   Context context;

   private String invoiceNumber;
   ActivityName sourceType;

   public InvoiceLoader(Context context, String invoiceNumber, ActivityName sourceType) {
      this.context = context;
      this.invoiceNumber = invoiceNumber;
      this.sourceType = sourceType;
      loadInvoice();
   }

   private void loadInvoice() {
      // For invoice number 1042 the action becomes "1042/getFull" under the invoice controller.
      String loadInvoiceURL = DbConnection.buildApiUrl(context, "invoice", invoiceNumber + "/getFull");

      JsonObjectRequest loadInvoiceRequest = new JsonObjectRequest(Request.Method.GET, loadInvoiceURL, new InvoiceResponseListener(this),
            new InvoiceErrorListener(this));
      // 30-second initial timeout with Volley's default retries and backoff.
      loadInvoiceRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      Volley.newRequestQueue(context).add(loadInvoiceRequest);
   }
}
