/*
 * Turns each order search result into an OrderItem, appends each one that parses to the owner's
 * shared list, and sets up the fragment's list view when the list is not empty.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.model.OrderItem;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class OrderListResponseListener implements Response.Listener<JSONObject> {

   final OrderListLoader owner;

   OrderListResponseListener(OrderListLoader loader) {
      owner = loader;
   }

   @Override
   public void onResponse(JSONObject obj) {
      parseOrderList(obj);
   }

   public void parseOrderList(JSONObject jsonObject) {

      ArrayList<JSONObject> objects = JsonResponse.dataObjects(jsonObject);
      for (JSONObject item : objects) {
         // The try wraps each item, so a bad record is skipped and the others are still added.
         try {
            // InvoiceStatus and InvoiceNum become 0 when they are JSON null and are otherwise
            // parsed from text: "1042" gives 1042, while "A12" throws and drops that order. Ship
            // and consignee places become "City, State".
            OrderItem order = new OrderItem(item.getInt("InvoiceGroupID"), item.getInt("InvoiceID"),
                  item.isNull("InvoiceStatus") ? 0 : Integer.parseInt(item.getString("InvoiceStatus")),
                  item.isNull("InvoiceNum") ? 0 : Integer.parseInt(item.getString("InvoiceNum")),
                  item.getString("DateCreated"), item.getString("DateReadyForPosting"), item.getString("DatePosted"),
                  item.getString("PickupDate"), item.getString("ActualDeliveryDate"),
                  ViewUtils.booleanToInt(item.getBoolean("AdvertiseLoad")), item.getString("CustomerInternalName"),
                  item.getString("BookedBy"), item.getString("ShipLocationCompany"),
                  item.getString("ShipLocationCity") + ", " + item.getString("ShipLocationState"),
                  item.getString("ConsLocationCompany"),
                  item.getString("ConsLocationCity") + ", " + item.getString("ConsLocationState"),
                  item.getString("ContactName"), item.getString("ContactPhone"));
            owner.orders.add(order);
         } catch (Exception ex) {

         }
      }

      // The check counts the whole list, including entries it held before this response, so an
      // empty page still refreshes the view when orders already exist.
      if (owner.orders.size() > 0) {
         owner.callback.setupListView();
      }
   }
}
