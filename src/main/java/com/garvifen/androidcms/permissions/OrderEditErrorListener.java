/*
 * Handles a failed first step of the order edit check. It shows a "Cannot reach server" toast and
 * dismisses the dialog, so the invoice check is never queued.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderEditErrorListener implements Response.ErrorListener {
    final OrderEditPermissionTask task;

    OrderEditErrorListener(OrderEditPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        task.progressDialog.dismiss();
    }
}
