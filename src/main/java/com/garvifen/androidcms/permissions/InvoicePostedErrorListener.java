/*
 * Shows a "Cannot reach server" toast when the invoice-posted check for an order edit fails.
 * OrderEditResponseListener already dismissed the dialog right after queuing this check.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InvoicePostedErrorListener implements Response.ErrorListener {
    final OrderEditPermissionTask task;

    InvoicePostedErrorListener(OrderEditPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
    }
}
