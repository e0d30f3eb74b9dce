/*
 * Parses one page of location list entries into LocationItem objects, appends them to the owner's
 * shared list and asks the fragment to set up its list view.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.model.LocationItem;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;

import org.json.JSONObject;

class LocationListResponseListener implements Response.Listener<JSONObject> {

   final LocationListLoader owner;

   LocationListResponseListener(LocationListLoader loader) {
      owner = loader;
   }

   @Override
   public void onResponse(JSONObject obj) {
      parseLocationList(obj);
   }

   public void parseLocationList(JSONObject jsonObject) {

      try {
         ArrayList<JSONObject> objects = JsonResponse.dataObjects(jsonObject);
         for (JSONObject item : objects) {
            LocationItem location = new LocationItem(item.getInt("LocationTemplateID"),
                  item.getString("InternalName"), item.getString("City"), item.getString("Province"),
                  item.getString("PostalCode"), item.getString("Country"), item.getString("Address"));

            // New entries are appended to whatever the list already holds; nothing is cleared
            // here.
            owner.locations.add(location);
         }

         // The size check counts the whole list, so an empty page still refreshes the view when
         // earlier entries exist. A parse failure skips the refresh.
         if (owner.locations.size() > 0) {
            owner.callback.setupListView();
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }
}
