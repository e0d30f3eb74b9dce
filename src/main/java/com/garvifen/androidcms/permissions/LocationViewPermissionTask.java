/*
 * Checks whether the user may view a location before showing it. The constructor keeps the
 * location and template id for LocationViewResponseListener, and onPreExecute shows a progress
 * dialog. doInBackground enqueues a Volley GET for the "Operations/Locations/View" permission.
 * Either listener dismisses the dialog, so the task must go through execute() to have it set
 * first.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class LocationViewPermissionTask extends AsyncTask<Void, Void, Void> {
    Context context;
    ProgressDialog progressDialog;

    // This ID is passed into the locationed Activity After permission is granted
    String location;
    /**
     * Sent on as the "LocationTemplateID" extra when permission is granted; null passes through
     * unchanged.
     */
    String locationTemplateId;

    //region Constructor and Override Methods

    public LocationViewPermissionTask(Context context,String location,String locationTemplateId) {
        super();
        this.context = context;
        this.location = location;
        this.locationTemplateId = locationTemplateId;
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
                DbConnection.buildApiUrl(context,"Permission","Operations/Locations/View"),
                new LocationViewResponseListener(this),
                new LocationViewErrorListener(this)
        );
        // Only enqueues the request. The result arrives later on the main thread, after this task
        // has already finished.
        Volley.newRequestQueue(context).add(request);
        return null;
    }
    //endregion

}
