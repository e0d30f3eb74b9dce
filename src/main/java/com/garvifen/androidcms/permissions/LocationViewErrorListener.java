/*
 * Reports a failed view-location permission request with a "Cannot reach server" toast. It also
 * dismisses the task's progress dialog, since no response listener will run after an error.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LocationViewErrorListener implements Response.ErrorListener {
    final LocationViewPermissionTask task;

    LocationViewErrorListener(LocationViewPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        task.progressDialog.dismiss();
    }
}
