/*
 * Runs a two-request check before an order can be edited. onPreExecute shows a progress dialog,
 * and doInBackground sends the "Operations/Orders/Edit" permission request. On a grant,
 * OrderEditResponseListener calls checkInvoicePosted, whose answer goes to
 * InvoicePostedResponseListener; that listener opens OrderEditActivity only for an unposted
 * invoice. Both steps' listeners read the order and invoiceId fields, and the task must run via
 * execute() so progressDialog is set before the first listener dismisses it.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class OrderEditPermissionTask extends AsyncTask<Void, Void, Void> {
    Context context;
    ProgressDialog progressDialog;

    // This ID is passed into the ordered Activity After permission is granted
    String order;
    /**
     * Used both to build the "/isPosted" path and as the "invoiceID" extra. A null value gives the
     * path "null/isPosted".
     */
    String invoiceId;

    //region Constructor and Override Methods

    public OrderEditPermissionTask(Context context,String order,String invoiceId) {
        super();
        this.context = context;
        this.order = order;
        this.invoiceId = invoiceId;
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

    private void requestEditPermission() {
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                DbConnection.buildApiUrl(context, "Permission", "Operations/Orders/Edit"),
                new OrderEditResponseListener(this),
                new OrderEditErrorListener(this)
        );
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Called on the main thread from OrderEditResponseListener after permission is granted. It is
     * final, so subclasses cannot replace this second step.
     */
    final void checkInvoicePosted() {
        // Logs the same URL the request below uses, under the "OrderEdit" tag.
        Log.w("OrderEdit",DbConnection.buildApiUrl(context,"Invoice",invoiceId+"/isPosted"));
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                DbConnection.buildApiUrl(context, "Invoice", invoiceId + "/isPosted"),
                new InvoicePostedResponseListener(this),
                new InvoicePostedErrorListener(this)

        );
        Volley.newRequestQueue(context).add(request);
    }

    protected Void checkPermission(Void... params){
        // Send a permission request. The result is handled by OrderEditResponseListener
        requestEditPermission();
        return null;
    }

    //endregion
}
