/*
 * Passes the first data object of a single-carrier response to the carrier view screen when the
 * loader was started for that screen; for any other activity type the response is dropped.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.CarrierViewActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class CarrierListener implements Response.Listener<JSONObject> {

    final CarrierLoader loader;

    CarrierListener(CarrierLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleCarrier(response);
    }

    public void handleCarrier(JSONObject response) {
        try {
            JSONObject carrier = JsonResponse.firstDataObject(response);
            if (loader.activityType == ActivityName.CarrierViewActivity) {
                    ((CarrierViewActivity)loader.context).showCarrierInfo(carrier);
            }

        } catch (Exception e) {
            // Any failure, including a context that is not a CarrierViewActivity, is only logged
            // under the "errors" tag.
            Log.w("errors", e.toString());
        }

    }
}
