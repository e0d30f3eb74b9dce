/*
 * Checks the dispatch-add permission and then loads the existing dispatches. onPreExecute shows a
 * progress dialog and doInBackground queues the permission GET. On success,
 * DispatchAddPermissionListener calls fetchDispatches, whose result goes to
 * DispatchListResultListener. The shipment locations, order ID and invoice group ID are held only
 * for that last listener, which passes them on to DispatchActivity.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

import java.util.List;

public class DispatchAddPermissionTask extends AsyncTask<Void, Void, Void> {

    private int pendingCount = 0;

    Context context;
    ProgressDialog progressDialog;
    /**
     * Raw List. DispatchListResultListener stores it into a Shipment array, so every element must
     * be a Shipment.
     */
    List shipmentLocations;
    String orderId;
    String invoiceGroupId;


    public DispatchAddPermissionTask(Context context, List shipmentLocations, String orderId, String invoiceGroupId) {
        this.context = context;
        this.shipmentLocations = shipmentLocations;
        this.orderId = orderId;
        this.invoiceGroupId = invoiceGroupId;
    }

    /**
     * Queues the request that checks the dispatch add permission.
     */
    @Override
    protected Void doInBackground(Void... params) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "Permission","Operations/Dispatches/Add"), new DispatchAddPermissionListener(this), new DispatchAddPermissionErrorListener(this));
        Volley.newRequestQueue(context).add(request);
        return null;
    }

    public void fetchDispatches() {
        // The path is invoiceGroupId followed by /getDispatches, e.g. "42/getDispatches"; a null
        // id becomes "null/getDispatches" through string concatenation. This is called from the
        // permission listener on the main thread, not from doInBackground.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "Invoice", invoiceGroupId + "/getDispatches"), new DispatchListResultListener(this), new DispatchListErrorListener(this));
        Volley.newRequestQueue(context).add(request);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = ProgressDialog.show(context, "Permission", "Checking if you have Permissions");

    }
}
