/*
 * Starts the customer-add permission check. onPreExecute shows a progress dialog on the UI thread,
 * then doInBackground queues a Volley GET whose two listeners read this task's context and
 * progressDialog. The task returns at once; the outcome arrives later through the listeners, which
 * also close the dialog.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class CustomerAddPermissionTask extends AsyncTask<Void, Void, Void> {

    /**
     * Package-private so the listeners can dismiss it. It is set in onPreExecute, which runs
     * before doInBackground, so it is non-null once a response arrives.
     */
    ProgressDialog progressDialog;

    Context context;

    public CustomerAddPermissionTask(Context context) {
        this.context = context;
    }

    /**
     * Queues the request that checks the customer add permission.
     */
    @Override
    protected Void doInBackground(Void... params) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "Permission","Operations/Customers/Add"), new CustomerAddPermissionListener(this), new CustomerAddPermissionErrorListener(this));
        // A new request queue is created for each execution.
        Volley.newRequestQueue(context).add(request);
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = ProgressDialog.show(context, "Permission", "Checking if you have Permissions");

    }
}
