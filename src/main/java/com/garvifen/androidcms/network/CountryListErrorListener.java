/*
 * Error callback for the country list request: a failure is only logged as a warning under the
 * "Server" tag, with no toast.
 */
package com.garvifen.androidcms.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CountryListErrorListener implements Response.ErrorListener {
        final CountryListLoader loader;

        CountryListErrorListener(CountryListLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.w("Server", "GetCountryList Could not reach server");
        }
    }
