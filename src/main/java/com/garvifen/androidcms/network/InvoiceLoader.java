package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

public class InvoiceLoader {

   Context context;

   private String invoiceNumber;
   ActivityName sourceType;

   /**
    * The constructor starts the request at once. invoiceNumber becomes part of the URL path.
    */
   public InvoiceLoader(Context context, String invoiceNumber, ActivityName sourceType) {
      this.context = context;
      this.invoiceNumber = invoiceNumber;
      this.sourceType = sourceType;
      loadInvoice();
   }

   private void loadInvoice() {
      // The last URL part is the invoice number followed by "/getFull", e.g. "1234/getFull".
      String loadInvoiceURL = DbConnection.buildApiUrl(context, "invoice", invoiceNumber + "/getFull");

      n loadInvoiceRequest = new n(0, loadInvoiceURL, new InvoiceResponseListener(this),
            new InvoiceErrorListener(this));
      loadInvoiceRequest.a(new f(30000, 0, 1.0f));
      q.a(context).a(loadInvoiceRequest);
   }
}
