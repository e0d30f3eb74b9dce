/*
 * A Volley success listener that takes the first data object from a dispatch-details response and
 * passes it to DispatchViewActivity.renderDispatch.
 */
package com.garvifen.androidcms.activities;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class DispatchDetailsResponseHandler implements Response.Listener<JSONObject> {
    final DispatchViewActivity activity;


    DispatchDetailsResponseHandler(DispatchViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {

        handleDetails(response);
    }

    /**
     * A failure in JsonResponse.firstDataObject or during rendering is only logged, so the screen
     * keeps whatever it showed before.
     */
    public void handleDetails(JSONObject json) {
        try {
            JSONObject dispatch = JsonResponse.firstDataObject(json);

            activity.renderDispatch(dispatch);
        } catch (Exception ex) {
            Log.w("errors", ex.toString());
        }
    }
}
