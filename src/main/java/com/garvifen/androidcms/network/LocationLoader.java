package com.garvifen.androidcms.network;

import android.content.Context;
import android.widget.TextView;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.LocationKind;
import com.garvifen.androidcms.net.DbConnection;

/**
 * Which fields are set decides where a result goes. locationKind and addressView are null unless
 * the longer constructors are used.
 */
public class LocationLoader {

   Context context;
   private String locationCode;
   ActivityName sourceType;
   LocationKind locationKind;
   TextView addressView;

   /**
    * With no locationKind, only the LocationView and LocationEdit branches of the response can
    * act.
    */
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
    * Only this constructor sets addressView, so callers with OrderViewActivity as the source must
    * use it.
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

   public void loadLocation() {
      // locationCode is put straight into the URL as its last part.
      String loadLocationString = DbConnection.buildApiUrl(context, "location", locationCode);

      n locationRequest = new n(0, loadLocationString, new LocationResponseListener(this),
            new LocationErrorListener(this));
      locationRequest.a(new f(30000, 0, 1.0f));
      q.a(context).a(locationRequest);
   }

}
