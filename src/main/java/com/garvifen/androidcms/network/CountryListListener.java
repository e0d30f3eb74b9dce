package com.garvifen.androidcms.network;

import com.android.volley.Response;
import com.garvifen.androidcms.net.FormBinder;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * This loads all the records from Country
 */
class CountryListListener implements Response.Listener<JSONObject> {
        final CountryListLoader loader;

        CountryListListener(CountryListLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onResponse(JSONObject response) {
            handleCountries(response);
        }

        /**
         * Retrieves all the countries and put them in the spinner
         *
         * @param response  array of JSON objects where each one is a country
         */
        public void handleCountries(JSONObject response) {
            // The list is created outside the try, so names read before a failure stay in it.
            ArrayList<String> countries = new ArrayList<>();
            try {
                ArrayList<JSONObject> dobjs = JsonResponse.dataObjects(response);
                for (JSONObject record : dobjs) {
                    // Names are added in the order of dobjs. With no data objects, the spinner is
                    // never bound and keeps its current contents.
                    countries.add(record.getString("Name"));
                    FormBinder.bindSpinner(loader.spinner, loader.context, countries);
                }
            } catch (Exception e) {
                // On error, the spinner keeps whatever was bound before the failing record.
                e.printStackTrace();
            }
        }
    }
