/*
 * Handles a failed add-order permission request. It shows a "Cannot reach server" toast and closes
 * the progress dialog opened by the task.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderAddErrorListener implements Response.ErrorListener {
    final OrderAddPermissionTask task;

    OrderAddErrorListener(OrderAddPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        task.progressDialog.dismiss();
    }
}
