/*
 * Converts each available-equipment record into an AdvertisedEquipment with display-ready origin,
 * destination and yes/no flags, and passes the growing list to the owning fragment.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.model.AdvertisedEquipment;
import com.garvifen.androidcms.net.JsonResponse;
import com.garvifen.androidcms.net.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class LMEquipmentResponseListener implements Response.Listener<JSONObject> {

   final LMEquipmentLoader owner;

   LMEquipmentResponseListener(LMEquipmentLoader loader) {
      owner = loader;
   }

   @Override
   public void onResponse(JSONObject obj) {
      parseLMEquipment(obj);
   }

   public void parseLMEquipment(JSONObject jsonObject) {
      ArrayList<AdvertisedEquipment> equipmentList = new ArrayList<>();

      try {
         ArrayList<JSONObject> objects = JsonResponse.dataObjects(jsonObject);
         for (JSONObject item : objects) {

            String originCity = item.getString("OriginCity") + ", " + item.getString("OriginState");

            String destinationCity;

            // Android's org.json gives the text "null" for a JSON null, so that and an empty city
            // both fall back to the state alone. A null city with state IL gives "IL", while
            // Springfield gives "Springfield, IL".
            if ((item.getString("DestinationCity").compareTo("null") == 0)
                  || (item.getString("DestinationCity").isEmpty())) {
               destinationCity = item.getString("DestinationState");
            } else {
               destinationCity = item.getString("DestinationCity") + ", " + item.getString("DestinationState");
            }

            // The FL and LTL flags become "Yes" when ViewUtils.booleanToInt returns 1 for them,
            // otherwise "No".
            AdvertisedEquipment equipment = new AdvertisedEquipment(
                  item.getString("LMEquipmentAvailableID"), item.getString("TractorUnitNum"),
                  item.getString("AvailableDate"), originCity, destinationCity, item.getString("EquipmentAvailable"),
                  item.getString("AvailableWeight"), item.getString("AvailableLength"),
                  ViewUtils.booleanToInt(item.getBoolean("AvailableForFL")) == 1 ? "Yes" : "No",
                  ViewUtils.booleanToInt(item.getBoolean("AvailableForLTL")) == 1 ? "Yes" : "No");

            equipmentList.add(equipment);
            // This call is inside the loop, so three records call showItems three times, with
            // lists of one, two and three items. A failure partway through leaves the earlier
            // calls in place.
            owner.callback.showItems(equipmentList);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }
}
