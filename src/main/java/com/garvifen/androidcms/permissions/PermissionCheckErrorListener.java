/*
 * Shows a "Cannot reach server" toast on any Volley failure, using the context held by the
 * PermissionCheckTask it was built with.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PermissionCheckErrorListener implements Response.ErrorListener {
    final PermissionCheckTask task;

    PermissionCheckErrorListener(PermissionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
    }
}
