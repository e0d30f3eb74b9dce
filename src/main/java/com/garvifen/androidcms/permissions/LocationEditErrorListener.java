/*
 * Reports a failed edit-location permission request with a "Cannot reach server" toast. It also
 * dismisses the task's progress dialog, since no response listener will run afterwards.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LocationEditErrorListener implements Response.ErrorListener {
    final LocationEditPermissionTask task;

    LocationEditErrorListener(LocationEditPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        task.progressDialog.dismiss();
    }
}
