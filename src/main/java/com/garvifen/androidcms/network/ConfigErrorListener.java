/*
 * Error callback for the user field configuration request: any Volley failure shows a short
 * "Cannot reach server" toast on the host loader's context.
 */
package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConfigErrorListener implements Response.ErrorListener {
        final ConfigurationLoader host;
        ConfigErrorListener(ConfigurationLoader host){this.host = host;}

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(host.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
        }
    }
