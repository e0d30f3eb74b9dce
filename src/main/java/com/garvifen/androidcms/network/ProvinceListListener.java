/*
 * Fills the loader's spinner with the ShortName of each province in the response, in server order.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.net.FormBinder;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;

import org.json.JSONObject;

class ProvinceListListener implements Response.Listener<JSONObject> {

    final ProvinceListLoader loader;

    ProvinceListListener(ProvinceListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {

        parseProvinces(response);

    }

    public void parseProvinces(JSONObject response) {

        ArrayList<String> provinceList = new ArrayList<>();
        try {
            ArrayList<JSONObject> provinces = JsonResponse.dataObjects(response);

            for (JSONObject province : provinces) {
                provinceList.add(province.getString("ShortName"));
                // Rebinds inside the loop with the names collected so far, so an empty data array
                // leaves the spinner unbound and a failure midway leaves the earlier names shown.
                FormBinder.bindSpinner(loader.spinner, loader.context, provinceList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
