/*
 * Shows a short toast asking the user to try the fetch again when the tax type download fails; no
 * database rows are written.
 */
package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TaxTypeErrorListener implements Response.ErrorListener {

    final TaxTypeLoader loader;

    TaxTypeErrorListener(TaxTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(loader.context, "Cannot reach server please try refetch", Toast.LENGTH_SHORT).show();
    }
}
