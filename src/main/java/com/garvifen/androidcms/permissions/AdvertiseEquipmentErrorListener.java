/*
 * Handles a failed advertise-equipment permission request. For any error Volley reports, it shows
 * a "Cannot reach server" toast and closes the task's waiting dialog.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AdvertiseEquipmentErrorListener implements Response.ErrorListener {
    final AdvertiseEquipmentPermissionTask task;

    AdvertiseEquipmentErrorListener(AdvertiseEquipmentPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        // This dismissal is needed because the response listener never runs after an error.
        task.progressDialog.dismiss();
    }
}
