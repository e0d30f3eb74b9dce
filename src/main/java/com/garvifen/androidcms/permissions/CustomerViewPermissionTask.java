/*
 * Runs the customer-view permission check for one customer. onPreExecute shows a progress dialog,
 * then doInBackground queues a Volley GET. The listeners read context, progressDialog, customer
 * and customerId straight from this task, which is why those fields are package-private.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class CustomerViewPermissionTask extends AsyncTask<Void, Void, Void> {

    Context context;
    ProgressDialog progressDialog;

    /**
     * The request does not use this field; it is held only so the success listener can pass it on
     * to CustomerViewActivity.
     */
    String customer;
    String customerId;

    public CustomerViewPermissionTask(Context context, String customer, String customerId) {
        this.context = context;
        this.customer = customer;
        this.customerId = customerId;
    }

    /**
     * Queues the request that checks the customer view permission.
     */
    @Override
    protected Void doInBackground(Void... params) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "Permission","Operations/Customers/View"), new CustomerViewPermissionListener(this), new CustomerViewPermissionErrorListener(this));
        // doInBackground returns before any response arrives, so a listener closes the dialog
        // rather than onPostExecute.
        Volley.newRequestQueue(context).add(request);
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = ProgressDialog.show(context, "Permission", "Checking if you have Permissions");

    }
}
