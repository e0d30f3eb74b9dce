/*
 * Volley success listener for the dispatch view's locations: the data objects taken from the JSON
 * response go to the activity's renderLocations.
 */
package com.garvifen.androidcms.activities;

import android.util.Log;

import com.android.volley.Response;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;

import org.json.JSONObject;

class DispatchLocationsCallback implements Response.Listener<JSONObject> {

    final DispatchViewActivity activity;

    DispatchLocationsCallback(final DispatchViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        onJsonLoaded(response);
    }

    public void onJsonLoaded(final JSONObject response) {
        // Any exception from parsing or rendering is only logged under errors; the user sees
        // nothing, and renderLocations is skipped or cut short.
        try {
            final ArrayList list = JsonResponse.dataObjects(response);
            this.activity.renderLocations(list);
        } catch (Exception e2) {
            Log.w("errors", e2.toString());
        }
    }
}
