/*
 * Parses the equipment type response into a sorted list of FullPath strings, then delivers it to
 * the spinner, activity or fragment set on the owning loader.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.ShipmentActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.FormBinder;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

class EquipmentTypeResponseListener implements Response.Listener<JSONObject> {

   final EquipmentTypeLoader owner;

   EquipmentTypeResponseListener(EquipmentTypeLoader loader) {
      owner = loader;
   }

   @Override
   public void onResponse(JSONObject obj) {
      parseEquipmentTypes(obj);
   }

   public void parseEquipmentTypes(JSONObject jsonObject) {
      try {
         ArrayList<JSONObject> objects = JsonResponse.dataObjects(jsonObject);
         ArrayList<String> equipmentTypes = new ArrayList<>();
         for (JSONObject item : objects) {
            equipmentTypes.add(item.getString("FullPath"));
         }

         // Natural String order is case-sensitive, so "Van", "flatbed", "Reefer" sort to "Reefer",
         // "Van", "flatbed".
         Collections.sort(equipmentTypes);

         if (owner.spinner != null) {
            FormBinder.bindSpinner(owner.spinner, owner.context, equipmentTypes);
         }

         // The ShipmentActivity path needs context to be a ShipmentActivity and no callback. Every
         // other case goes to callback, which only the CarriersFragment constructor sets.
         if (owner.sourceType == ActivityName.ShipmentActivity && owner.callback == null) {
            ((ShipmentActivity) owner.context).onLocationsLoaded(equipmentTypes);
         } else {
            owner.callback.populateEquipmentSpinner(equipmentTypes);
         }

      } catch (Exception ex) {
         // Parse and cast failures are only logged, and a spinner that was already bound stays
         // bound.
         Log.w("errors", ex.toString());
      }
   }
}
