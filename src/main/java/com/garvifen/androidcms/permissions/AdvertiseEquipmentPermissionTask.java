/*
 * Asks the server whether the user may advertise equipment. onPreExecute shows a modal progress
 * dialog on the UI thread. doInBackground only enqueues a Volley GET, and
 * AdvertiseEquipmentResponseListener or AdvertiseEquipmentErrorListener later closes the dialog.
 * Start the task with execute(), because both listeners dismiss progressDialog and only
 * onPreExecute sets it.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class AdvertiseEquipmentPermissionTask extends AsyncTask<Void, Void, Void> {
    Context context;
    ProgressDialog progressDialog;
    //region Constructor and Override Methods

    public AdvertiseEquipmentPermissionTask(Context context) {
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
                DbConnection.buildApiUrl(context,"Permission","Operations/Load/ResourceAdvertising"),
                new AdvertiseEquipmentResponseListener(this),
                new AdvertiseEquipmentErrorListener(this)
        );
        // A new request queue is built for each check. The method returns at once, so the task
        // finishes before the response arrives.
        Volley.newRequestQueue(context).add(request);
        return null;
    }
    //endregion

}
