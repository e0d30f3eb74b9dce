/*
 * Runs the dispatch-view permission check for one dispatch. onPreExecute opens a progress dialog
 * on the UI thread before doInBackground queues a Volley GET. DispatchViewPermissionListener and
 * DispatchViewPermissionErrorListener then read this task's package-private fields and close the
 * dialog.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class DispatchViewPermissionTask extends AsyncTask<Void, Void, Void> {

    Context context;
    ProgressDialog progressDialog;

    /**
     * The request does not use this field; it is only carried through to DispatchViewActivity as
     * the "dispatch" extra.
     */
    String dispatch;

    public DispatchViewPermissionTask(Context context, String dispatch) {
        this.context = context;
        this.dispatch = dispatch;
    }

    /**
     * Queues the request that checks the dispatch view permission.
     */
    @Override
    protected Void doInBackground(Void... params) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DbConnection.buildApiUrl(context, "Permission","Operations/Dispatches/View"), new DispatchViewPermissionListener(this), new DispatchViewPermissionErrorListener(this));
        Volley.newRequestQueue(context).add(request);
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = ProgressDialog.show(context, "Permission", "Checking if you have Permissions");

    }
}
