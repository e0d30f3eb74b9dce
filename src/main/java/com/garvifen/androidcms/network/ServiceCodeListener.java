/*
 * Parses the service code list response into ServiceCode objects and delivers the whole list to
 * the QuoteActivity or QuoteEditActivity that the owner's activityKind names.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.QuoteActivity;
import com.garvifen.androidcms.activities.QuoteEditActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.ServiceCode;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;

import org.json.JSONObject;

class ServiceCodeListener implements Response.Listener<JSONObject> {

   final ServiceCodeLoader owner;

   ServiceCodeListener(ServiceCodeLoader loader) {
      owner = loader;
   }

   @Override
   public void onResponse(JSONObject obj) {
      parseServiceCodes(obj);
   }

   public void parseServiceCodes(JSONObject jsonObject) {
      try {
         ArrayList<ServiceCode> serviceList = new ArrayList<>();
         ArrayList<JSONObject> objects = JsonResponse.dataObjects(jsonObject);

         for (JSONObject item : objects) {
            // Obsolete is read as text, so a JSON boolean true arrives as "true".
            ServiceCode serviceCode = new ServiceCode(item.getString("ARServiceCodeID"), item.getString("Name"), item.getString("Obsolete"));
            serviceList.add(serviceCode);
         }

         // The casts need context to be the named activity. Any other activityKind, or any failure
         // while parsing, delivers nothing, and parse or cast errors are only logged.
         if (owner.activityKind == ActivityName.QuoteActivity) {
            ((QuoteActivity) owner.context).setServiceCodes(serviceList);
         }

         if (owner.activityKind == ActivityName.QuoteEditActivity) {
            ((QuoteEditActivity) owner.context).setServiceCodes(serviceList);
         }
      } catch (Exception ex) {
         Log.w("ServiceCodes", ex.toString());
      }
   }
}
