package com.garvifen.androidcms.network;

import android.content.Context;
import android.util.Log;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

/**
 * Spinner entries hold only an ID and an internal name. Which activity gets them depends on
 * sourceType.
 */
public class LocationSpinnerLoader {

   Context context;
   ActivityName sourceType;

   public LocationSpinnerLoader(Context context, ActivityName sourceType) {
      this.context = context;
      this.sourceType = sourceType;
      loadLocationsForSpinner();
   }

   private void loadLocationsForSpinner() {
      Log.w("Location", DbConnection.buildApiUrl(context, "mobile", "getLocationsForSpinner"));

      String locationListString = DbConnection.buildApiUrl(context, "mobile", "getLocationsForSpinner");

      n locationListRequest = new n(0, locationListString,
            new LocationSpinnerResponseListener(this), new LocationSpinnerErrorListener(this));

      // The filter, which returns true for every request, is passed on before this loader's own
      // request is added below.
      q.a(context).a(new LocationSpinnerFilter(this));

      locationListRequest.a(new f(30000, 0, 1.0f));
      q.a(context).a(locationListRequest);
   }
}
