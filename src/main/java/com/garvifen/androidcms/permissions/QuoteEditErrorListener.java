/*
 * Shows a "Cannot reach server" toast when the edit-quote permission request fails.
 * QuoteEditPermissionTask shows no progress dialog, so there is none to close.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class QuoteEditErrorListener implements Response.ErrorListener {
    final QuoteEditPermissionTask task;

    QuoteEditErrorListener(QuoteEditPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
    }
}
