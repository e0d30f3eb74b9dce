/*
 * Runs the vendor-view permission check for one carrier. onPreExecute shows a progress dialog
 * before doInBackground queues a Volley GET. The outcome arrives later on the main thread in
 * VendorPermissionResultListener or VendorPermissionErrorListener, which both read this task's
 * fields and dismiss the dialog.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class VendorPermissionTask extends AsyncTask<Void, Void, Void> {

    ProgressDialog progressDialog;

    Context context;
    /**
     * carrier and carrierId are not sent with the request; they are only passed on as extras when
     * permission is granted.
     */
    String carrier;
    String carrierId;

    public VendorPermissionTask(Context context, String carrier, String carrierId) {
        this.context = context;
        this.carrier = carrier;
        this.carrierId = carrierId;
    }
    /**
     * Queues the request that checks the vendor view permission.
     */
    @Override
    protected Void doInBackground(Void... params) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "Permission","Operations/Vendors/View"), new VendorPermissionResultListener(this), new VendorPermissionErrorListener(this));
        Volley.newRequestQueue(context).add(request);
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = ProgressDialog.show(context, "Permission", "Checking if you have Permissions");

    }
}
