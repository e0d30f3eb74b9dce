/*
 * Handles a failed add-location permission request. It shows a "Cannot reach server" toast and
 * closes the dialog the task opened in onPreExecute.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LocationAddErrorListener implements Response.ErrorListener {
    final LocationAddPermissionTask task;

    LocationAddErrorListener(LocationAddPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        task.progressDialog.dismiss();
    }
}
