/*
 * Handles a failed view-order permission request. It shows a "Cannot reach server" toast and
 * dismisses the dialog the task showed in onPreExecute.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderViewErrorListener implements Response.ErrorListener {
    final OrderViewPermissionTask task;

    OrderViewErrorListener(OrderViewPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        task.progressDialog.dismiss();
    }
}
