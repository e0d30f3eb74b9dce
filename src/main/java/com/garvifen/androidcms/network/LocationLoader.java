/*
 * Fetches a single location by code as soon as it is constructed, and holds what the response
 * listener needs to route the result. sourceType chooses the receiving screen, locationKind marks
 * the shipper or consignee side, and addressView is a label to write the address into. The three
 * constructors set progressively more of these, and fields a constructor does not take stay null.
 */
package com.garvifen.androidcms.network;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.LocationKind;
import com.garvifen.androidcms.net.DbConnection;

public class LocationLoader {

   Context context;
   private String locationCode;
   ActivityName sourceType;
   LocationKind locationKind;
   TextView addressView;

   public LocationLoader(Context context, String locationCode, ActivityName sourceType) {
      this.context = context;
      this.locationCode = locationCode;
      this.sourceType = sourceType;
      loadLocation();
   }

   public LocationLoader(Context context, String locationCode, ActivityName sourceType, LocationKind locationKind) {
      this.context = context;
      this.locationCode = locationCode;
      this.sourceType = sourceType;
      this.locationKind = locationKind;
      loadLocation();
   }

   /**
    * Only this constructor sets addressView, which the OrderViewActivity path writes to.
    */
   public LocationLoader(Context context, String locationCode, ActivityName sourceType, LocationKind locationKind,
                         TextView addrLabel) {
      this.context = context;
      this.locationCode = locationCode;
      this.sourceType = sourceType;
      this.locationKind = locationKind;
      this.addressView = addrLabel;
      loadLocation();
   }

   /**
    * Each call enqueues a fresh request with the same settings.
    */
   public void loadLocation() {
      String loadLocationString = DbConnection.buildApiUrl(context, "location", locationCode);

      JsonObjectRequest locationRequest = new JsonObjectRequest(Request.Method.GET, loadLocationString, new LocationResponseListener(this),
            new LocationErrorListener(this));
      locationRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      Volley.newRequestQueue(context).add(locationRequest);
   }

}
