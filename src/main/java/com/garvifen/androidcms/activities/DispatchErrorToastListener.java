/*
 * A Volley error listener for DispatchViewActivity that shows the same short toast for every
 * failed request, whatever the error's kind or status.
 */
package com.garvifen.androidcms.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DispatchErrorToastListener implements Response.ErrorListener {
    final DispatchViewActivity activity;

    DispatchErrorToastListener(DispatchViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
