/*
 * Checks whether the user may add an order. onPreExecute shows a progress dialog on the UI thread,
 * and doInBackground enqueues a Volley GET for the "Operations/Orders/Add" permission.
 * OrderAddResponseListener or OrderAddErrorListener dismisses the dialog later. Run it via
 * execute(), since calling checkPermission alone leaves progressDialog unset for the listeners.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class OrderAddPermissionTask extends AsyncTask<Void, Void, Void> {
    Context context;
    ProgressDialog progressDialog;

    //region Constructor and Override Methods

    public OrderAddPermissionTask(Context context) {
        super();
        this.context = context;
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
                DbConnection.buildApiUrl(context,"Permission","Operations/Orders/Add"),
                new OrderAddResponseListener(this),
                new OrderAddErrorListener(this)
        );
        // Returns as soon as the request is queued; the response is handled on the main thread
        // afterwards.
        Volley.newRequestQueue(context).add(request);
        return null;
    }
    //endregion

}
