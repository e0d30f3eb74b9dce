/*
 * Searches orders by invoice number and customer name, one page of 10 at a time, starting as soon
 * as it is constructed. The response listener appends results to the caller's orders list and asks
 * the OrdersFragment to set up its list view. The list and the fragment are therefore state shared
 * between the caller and the listener.
 */
package com.garvifen.androidcms.network;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.fragments.OrdersFragment;
import com.garvifen.androidcms.net.DbConnection;

import java.util.List;

public class OrderListLoader {

   private Context context;
   List orders;
   OrdersFragment callback;
   private int page;
   private String invoiceNumber;
   private String customerName;

   public OrderListLoader(Context context, List orders, OrdersFragment callback, int page, String invoiceNumber,
                          String customerName) {
      this.context = context;
      this.orders = orders;
      this.callback = callback;
      this.page = page;
      this.invoiceNumber = invoiceNumber;
      this.customerName = customerName;
      loadOrderList();
   }

   private void loadOrderList() {
      // Logs the full search URL under the "Order String" tag; the identical string is rebuilt for
      // the request below.
      Log.w("Order String", DbConnection.buildApiUrl(context, "mobile", "searchOrderList?page=" + page +
            "&amount=10&invoiceNum=" + Uri.encode(invoiceNumber) + "&customerName=" + Uri.encode(customerName)));

      // Uri.encode percent-escapes the search terms, so spaces and ampersands stay inside their
      // parameter. For example, customer "A & B" becomes "A%20%26%20B".
      String orderListString = DbConnection.buildApiUrl(context, "mobile", "searchOrderList?page=" + page +
            "&amount=10&invoiceNum=" + Uri.encode(invoiceNumber) + "&customerName=" + Uri.encode(customerName));

      JsonObjectRequest orderListRequest = new JsonObjectRequest(Request.Method.GET, orderListString, new OrderListResponseListener(this),
            new OrderListErrorListener(this));
      orderListRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      Volley.newRequestQueue(context).add(orderListRequest);
   }
}
