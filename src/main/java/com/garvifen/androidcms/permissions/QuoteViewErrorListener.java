/*
 * Handles a failed view-quote permission request. It shows a "Cannot reach server" toast and
 * dismisses the progress dialog the task opened.
 */
package com.garvifen.androidcms.permissions;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class QuoteViewErrorListener implements Response.ErrorListener {
    final QuoteViewPermissionTask task;

    QuoteViewErrorListener(QuoteViewPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        Toast.makeText(task.context,"Cannot reach server",Toast.LENGTH_SHORT).show();
        task.progressDialog.dismiss();
    }
}
