/*
 * Turns a carrier search response into Carrier objects, appends them to the list the loader shares
 * with its fragment, and then asks the fragment to redraw its list view. Each data object must
 * carry all nine keys read here.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.model.Carrier;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;

import org.json.JSONObject;

class CarrierListListener implements Response.Listener<JSONObject> {

    final CarrierListLoader loader;

    CarrierListListener(CarrierListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        parseCarrierList(response);
    }

    public void parseCarrierList(JSONObject response) {

        try {
            ArrayList<JSONObject> carriers = JsonResponse.dataObjects(response);

            for (JSONObject carrier : carriers) {
                // Appends to the caller's list, so whatever it already held stays in front of the
                // new rows.
                loader.carriers.add(
                        new Carrier(
                                carrier.getInt("ID"),
                                carrier.getString("LegalName"),
                                carrier.getString("DisAddress"),
                                carrier.getString("DisCity"),
                                carrier.getString("DisProvince"),
                                carrier.getString("DisPostalCode"),
                                carrier.getString("DisCountry"),
                                carrier.getString("DisPhone"),
                                carrier.getString("DisTollFree")
                        )
                );
            }
            // Checks the whole shared list, not just this response, so an empty page after a full
            // one still triggers setupListView.
            if (loader.carriers.size() > 0) {
                this.loader.callback.setupListView();
            }

        } catch (Exception e) {
            // A missing key or wrong type stops the loop; carriers added before it stay in the
            // list and setupListView is skipped.
            e.printStackTrace();
        }

    }
}
