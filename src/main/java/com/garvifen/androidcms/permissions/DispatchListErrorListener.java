/*
 * Error callback for the dispatch-list request. A Volley failure only shows a short toast, because
 * the permission listener has already dismissed the progress dialog.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DispatchListErrorListener implements Response.ErrorListener {
    final DispatchAddPermissionTask owner;

    DispatchListErrorListener(DispatchAddPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(owner.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
