/*
 * Checks whether the user may view an order before opening it. The constructor keeps the order,
 * invoice id and invoice group id for OrderViewResponseListener, and onPreExecute shows a progress
 * dialog. doInBackground enqueues a Volley GET for the "Operations/Orders/View" permission. Both
 * listeners dismiss the dialog, so start the task with execute().
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class OrderViewPermissionTask extends AsyncTask<Void, Void, Void> {
    Context context;
    ProgressDialog progressDialog;

    // This ID is passed into the ordered Activity After permission is granted
    String order;
    String invoiceId;
    /**
     * Passed on as the "invoiceGroupID" extra; null passes through unchanged.
     */
    String invoiceGroupId;

    //region Constructor and Override Methods

    public OrderViewPermissionTask(Context context,String order,String invoiceId,String invoiceGroupId) {
        super();
        this.context = context;
        this.order = order;
        this.invoiceId = invoiceId;
        this.invoiceGroupId = invoiceGroupId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(context,"Permission","Checking if you have Permissions");
    }

    @Override
    protected Void doInBackground(Void... params) {
        return checkPermission(params);
    }
    //endregion

    //region Class Methods

    protected Void checkPermission(Void... params){
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                DbConnection.buildApiUrl(context,"Permission","Operations/Orders/View"),
                new OrderViewResponseListener(this),
                new OrderViewErrorListener(this)
        );
        // The queue is created per call, and the method returns before any answer arrives.
        Volley.newRequestQueue(context).add(request);
        return null;
    }
    //endregion

}
