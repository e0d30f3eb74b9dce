/*
 * Builds a list of LocationItem objects holding only the template id and internal name, and hands
 * it to the shipment or quote screen named by the owner's sourceType.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.QuoteActivity;
import com.garvifen.androidcms.activities.QuoteEditActivity;
import com.garvifen.androidcms.activities.ShipmentActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.LocationItem;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class LocationSpinnerResponseListener implements Response.Listener<JSONObject> {

   final LocationSpinnerLoader owner;

   LocationSpinnerResponseListener(LocationSpinnerLoader loader) {
      owner = loader;
   }

   @Override
   public void onResponse(JSONObject obj) {
      parseLocationsForSpinner(obj);
   }

   public void parseLocationsForSpinner(JSONObject jsonObject) {

      // A raw List is used because the activities' location callbacks receive it as is.
      List locations = new ArrayList();

      try {
         ArrayList<JSONObject> objects = JsonResponse.dataObjects(jsonObject);
         for (JSONObject item : objects) {
            // Only LocationTemplateID and InternalName are read. A missing or non-integer id
            // throws, and then no list is delivered at all.
            LocationItem location = new LocationItem(item.getInt("LocationTemplateID"),
                  item.getString("InternalName"));

            locations.add(location);
         }

         // Each target casts context, so sourceType must name the activity that created the
         // loader; other values leave the list unused. ShipmentActivity feeds its location
         // adapters, and the quote screens use the list as customer suggestions.
         if (owner.sourceType == ActivityName.ShipmentActivity) {
            ((ShipmentActivity) owner.context).populateLocationAdapters(locations);
         }

         if (owner.sourceType == ActivityName.QuoteActivity) {
            ((QuoteActivity) owner.context).setCustomerSuggestions(locations);
         }

         if (owner.sourceType == ActivityName.QuoteEditActivity) {
            ((QuoteEditActivity) owner.context).setCustomerSuggestions(locations);
         }


      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }
}
