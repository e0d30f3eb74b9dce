package com.garvifen.androidcms.network;

import android.util.Log;

import com.a.b.ae;
import com.a.b.y;

/**
 * Failures here are only logged; the user sees no toast.
 */
class CountryListErrorListener implements y {
        final CountryListLoader loader;

        CountryListErrorListener(CountryListLoader loader) {
            this.loader = loader;
        }

        @Override
        public void a(ae error) {
            Log.w("Server", "GetCountryList Could not reach server");
        }
    }
