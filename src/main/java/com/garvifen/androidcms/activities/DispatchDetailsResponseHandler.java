package com.garvifen.androidcms.activities;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class DispatchDetailsResponseHandler implements Response.Listener {
    final DispatchViewActivity activity;


    DispatchDetailsResponseHandler(DispatchViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;

        handleDetails(json);
    }

    public void handleDetails(JSONObject json) {
        try {
            JSONObject dispatch = JsonResponse.firstDataObject(json);

            activity.renderDispatch(dispatch);
        } catch (Exception ex) {
            Log.w("errors", ex.toString());
        }
    }
}
