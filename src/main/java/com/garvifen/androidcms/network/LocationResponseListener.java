/*
 * Turns a full location record into a LocationItem and routes it by the owner's sourceType and
 * locationKind. View and edit activities receive the whole item. The order view writes a formatted
 * address into the owner's label, the shipment screen gets an address string for the shipper or
 * consignee, and the two quote screens get the item for the matching side. Server-reported errors
 * are toasted, and parse or cast failures are logged and dropped.
 */
package com.garvifen.androidcms.network;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.LocationEditActivity;
import com.garvifen.androidcms.activities.LocationViewActivity;
import com.garvifen.androidcms.activities.QuoteActivity;
import com.garvifen.androidcms.activities.QuoteEditActivity;
import com.garvifen.androidcms.activities.ShipmentActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.LocationKind;
import com.garvifen.androidcms.model.ApiResult;
import com.garvifen.androidcms.model.LocationItem;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class LocationResponseListener implements Response.Listener<JSONObject> {

   final LocationLoader owner;

   LocationResponseListener(LocationLoader loader) {
      owner = loader;
   }

   @Override
   public void onResponse(JSONObject obj) {
      handleLocation(obj);
   }

   public void handleLocation(JSONObject jsonObject) {
      try {
         ApiResult errorResult = JsonResponse.parseErrors(jsonObject);

         // The toast is advisory only; parsing continues with the first data object regardless.
         if (errorResult.hasErrors()) {
            Toast.makeText(owner.context, errorResult.getMessage(), Toast.LENGTH_SHORT).show();
         }

         JSONObject dataObject = JsonResponse.firstDataObject(jsonObject);

         // Every field is read with getString or getBoolean, which throw when a key is missing, so
         // a record without, for example, UserDef4 never reaches any screen.
         LocationItem location = new LocationItem(dataObject.getInt("LocationTemplateID"),
               dataObject.getString("InternalName"), dataObject.getString("CompanyName"),
               dataObject.getString("City"), dataObject.getString("Province"), dataObject.getString("PostalCode"),
               dataObject.getString("Address"), dataObject.getString("Country"), dataObject.getString("Contact"),
               dataObject.getString("Phone"), dataObject.getString("Fax"), dataObject.getString("TollFree"),
               dataObject.getString("Email"), dataObject.getString("Notes"), dataObject.getString("Directions"),
               dataObject.getString("LoadingInfo"), dataObject.getString("ReceivingInfo"),
               dataObject.getString("ACEPortCode"), dataObject.getString("ACIPortCode"),
               dataObject.getBoolean("IsDock"), dataObject.getBoolean("Obsolete"),
               dataObject.getString("UserDef1"), dataObject.getString("UserDef2"),
               dataObject.getString("UserDef3"), dataObject.getString("UserDef4"));

         // Each cast assumes context is the activity that sourceType names; a mismatch throws
         // ClassCastException, which is caught and logged below.
         if (owner.sourceType == ActivityName.LocationViewActivity) {
            ((LocationViewActivity) owner.context).showLocation(location);
         } else if (owner.sourceType == ActivityName.LocationEditActivity) {
            ((LocationEditActivity) owner.context).showLocation(location);
         } else if (owner.sourceType == ActivityName.OrderViewActivity && owner.locationKind != null) {

            // This path needs the addressView from the five-argument constructor. Both kinds
            // produce the same text: the name, a line break, then address, city, province, postal
            // code and country separated by spaces.
            if (owner.locationKind == LocationKind.SHIPLOCATION) {
               owner.addressView.setText(location.getName() + "\n" + location.getAddress() + " " + location.getCity() + " " + location
                     .getProvince()
                     + " " + location.getPostalCode() + " " + location.getCountry());
            } else {
               owner.addressView.setText(location.getName() + "\n" + location.getAddress() + " " + location.getCity() + " " + location
                     .getProvince()
                     + " " + location.getPostalCode() + " " + location.getCountry());
            }
         } else if (owner.sourceType == ActivityName.ShipmentActivity && owner.locationKind != null) {

            // Without a locationKind nothing is delivered on this path, and a kind other than
            // SHIPLOCATION or CONSLOCATION is ignored. The string has no name line, only address,
            // city, province, postal code and country joined by single spaces.
            if (owner.locationKind == LocationKind.SHIPLOCATION) {
               ((ShipmentActivity) owner.context)
                     .setShipperAddress(location.getAddress() + " " + location.getCity() + " " + location.getProvince() + " " + location.getPostalCode() + " " +
                           location.getCountry());
            } else if (owner.locationKind == LocationKind.CONSLOCATION) {
               ((ShipmentActivity) owner.context)
                     .setConsigneeAddress(location.getAddress() + " " + location.getCity() + " " + location.getProvince() + " " + location.getPostalCode() + " " +
                           location.getCountry());
            }
         } else if (owner.sourceType == ActivityName.QuoteActivity && owner.locationKind != null) {

            // The quote screen takes the whole LocationItem and fills its own fields; only
            // SHIPLOCATION and CONSLOCATION are handled.
            if (owner.locationKind == LocationKind.SHIPLOCATION) {
               ((QuoteActivity) owner.context).fillShipperAddress(location);
            } else if (owner.locationKind == LocationKind.CONSLOCATION) {
               ((QuoteActivity) owner.context).fillConsigneeAddress(location);
            }
         } else if (owner.sourceType == ActivityName.QuoteEditActivity && owner.locationKind != null) {

            // Same split as the quote screen above, for the edit variant.
            if (owner.locationKind == LocationKind.SHIPLOCATION) {
               ((QuoteEditActivity) owner.context).fillShipperAddress(location);
            } else if (owner.locationKind == LocationKind.CONSLOCATION) {
               ((QuoteEditActivity) owner.context).fillConsigneeAddress(location);
            }
         }

      } catch (Exception ex) {
         // Only the exception text is logged, so a failed parse updates no screen.
         Log.w("errors", ex.toString());
      }
   }
}
