package com.garvifen.androidcms.activities;

import android.util.Log;

import com.a.b.z;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class DispatchDetailsResponseHandler implements z {
    final DispatchViewActivity activity;


    DispatchDetailsResponseHandler(DispatchViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        JSONObject json = (JSONObject) response;

        handleDetails(json);
    }

    public void handleDetails(JSONObject json) {
        try {
            JSONObject dispatch = JsonResponse.firstDataObject(json);

            DispatchViewActivity.deliverDispatch(activity, dispatch);
        } catch (Exception ex) {
            Log.w("errors", ex.toString());
        }
    }
}
