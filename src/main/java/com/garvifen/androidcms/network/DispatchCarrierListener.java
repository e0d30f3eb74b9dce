/*
 * Reads the carrier choices for the dispatch screen, keeping only each entry's ID and
 * InternalName, and passes the finished list to DispatchActivity.onCarriersLoaded. Unlike the
 * other list listeners, it never touches a shared list on the loader.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.DispatchActivity;
import com.garvifen.androidcms.model.Carrier;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class DispatchCarrierListener implements Response.Listener<JSONObject> {

    final DispatchCarrierLoader loader;

    DispatchCarrierListener(DispatchCarrierLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        parseDispatchCarriers(response);
    }

    /**
     * Builds a fresh list and hands it over only after every entry parses. Any failure skips
     * onCarriersLoaded entirely, and loader.context must be a DispatchActivity.
     */
    public void parseDispatchCarriers(JSONObject response) {
        // Created before the try, so an empty data array still yields an empty list that is
        // delivered.
        List<Carrier> carriers = new ArrayList<>();
        try {

            ArrayList<JSONObject> carrierList = JsonResponse.dataObjects(response);

            for (JSONObject carrier : carrierList) {
                // Uses the two-argument Carrier constructor; getInt accepts either a numeric ID or
                // numeric text.
                carriers.add(
                        new Carrier(
                                carrier.getInt("ID"),
                                carrier.getString("InternalName")
                        )
                );
            }
            ((DispatchActivity)loader.context).onCarriersLoaded(carriers);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
