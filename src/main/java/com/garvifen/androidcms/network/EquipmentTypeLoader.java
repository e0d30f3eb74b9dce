/*
 * Starts an asynchronous GET for the equipment type list as soon as an instance is constructed,
 * and keeps the state that its response and error listeners read back through package-private
 * fields. The constructor used decides where results land: a spinner to bind, a source activity,
 * or a CarriersFragment callback. Constructors that do not take a field leave it null, and the
 * response listener's routing depends on those nulls. Results arrive later through the listeners,
 * never as a return value.
 */
package com.garvifen.androidcms.network;

import android.content.Context;
import android.widget.Spinner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.fragments.CarriersFragment;
import com.garvifen.androidcms.net.DbConnection;

public class EquipmentTypeLoader {

   Context context;
   Spinner spinner;
   ActivityName sourceType;
   CarriersFragment callback;

   public EquipmentTypeLoader(Context context, Spinner spinner) {
      this.context = context;
      this.spinner = spinner;
      loadEquipmentTypes();
   }

   public EquipmentTypeLoader(Context context, Spinner spinner, ActivityName sourceType) {
      this.context = context;
      this.spinner = spinner;
      this.sourceType = sourceType;
      loadEquipmentTypes();
   }

   public EquipmentTypeLoader(Context context, CarriersFragment callback) {
      this.context = context;
      this.callback = callback;
      loadEquipmentTypes();
   }

   private void loadEquipmentTypes() {
      String equipmentTypesString = DbConnection.buildApiUrl(context, "EquipmentType", "GetList");

      JsonObjectRequest equipmentTypesRequest = new JsonObjectRequest(Request.Method.GET, equipmentTypesString, new EquipmentTypeResponseListener(this),
            new EquipmentTypeErrorListener(this));

      // 30-second initial timeout, with Volley's default retry count and backoff multiplier.
      equipmentTypesRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      Volley.newRequestQueue(context).add(equipmentTypesRequest);
   }
}
