/*
 * Checks with the server whether the user may add a location. onPreExecute shows a progress dialog
 * on the UI thread, and doInBackground enqueues a Volley GET for the "Operations/Locations/Add"
 * permission. LocationAddResponseListener or LocationAddErrorListener dismisses the dialog when
 * the answer or failure comes back. Start it with execute() so progressDialog exists before either
 * listener runs.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class LocationAddPermissionTask extends AsyncTask<Void, Void, Void> {
    Context context;
    ProgressDialog progressDialog;
    //region Constructor and Override Methods

    public LocationAddPermissionTask(Context context) {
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
                DbConnection.buildApiUrl(context,"Permission","Operations/Locations/Add"),
                new LocationAddResponseListener(this),
                new LocationAddErrorListener(this)
        );
        // Enqueuing returns immediately. The request runs on Volley's own threads, and its
        // callbacks arrive on the main thread.
        Volley.newRequestQueue(context).add(request);
        return null;
    }

    //endregion

}
