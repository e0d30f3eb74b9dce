/*
 * Checks whether the user may edit a location before opening its editor. The constructor stores
 * the location and its template id, and onPreExecute shows a progress dialog. doInBackground
 * enqueues a Volley GET; on success, LocationEditResponseListener passes both strings to
 * LocationEditActivity. Either listener dismisses the dialog, so start the task with execute()
 * rather than calling checkPermission directly.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class LocationEditPermissionTask extends AsyncTask<Void, Void, Void> {
    Context context;
    ProgressDialog progressDialog;

    // This ID is passed into the locationed Activity After permission is granted
    String location;
    /**
     * Forwarded unchanged as the "locationTemplateID" extra; a null value is passed through as
     * null.
     */
    String locationTemplateId;

    //region Constructor and Override Methods

    public LocationEditPermissionTask(Context context,String location,String locationTemplateId) {
        super();
        this.context = context;
        this.location = location;
        this.locationTemplateId = locationTemplateId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(context,"Permission","Checking if you have permissions");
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
                DbConnection.buildApiUrl(context,"Permission","Operations/Locations/Edit"),
                new LocationEditResponseListener(this),
                new LocationEditErrorListener(this)
        );
        // A fresh queue is made for this request, and null is returned before the server answers.
        Volley.newRequestQueue(context).add(request);
        return null;
    }
    //endregion
}
