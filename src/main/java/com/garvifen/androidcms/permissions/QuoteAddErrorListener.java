/*
 * Handles a failed add-quote permission request. It shows a "Cannot reach server" toast and closes
 * the task's progress dialog, since no response listener follows an error.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class QuoteAddErrorListener implements Response.ErrorListener {
    final QuoteAddPermissionTask task;

    QuoteAddErrorListener(QuoteAddPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        task.progressDialog.dismiss();
    }
}
