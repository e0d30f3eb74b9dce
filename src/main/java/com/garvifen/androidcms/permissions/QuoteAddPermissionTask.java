/*
 * Checks whether the user may add a quote. onPreExecute shows a progress dialog on the UI thread,
 * and doInBackground enqueues a Volley GET for the "Operations/Quotes/Add" permission.
 * QuoteAddResponseListener or QuoteAddErrorListener dismisses the dialog afterwards. Start the
 * task with execute(), so progressDialog is set before those listeners use it.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.net.DbConnection;

public class QuoteAddPermissionTask extends AsyncTask<Void, Void, Void> {
    Context context;
    ProgressDialog progressDialog;

    //region Constructor and Override Methods

    public QuoteAddPermissionTask(Context context) {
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
                DbConnection.buildApiUrl(context,"Permission","Operations/Quotes/Add"),
                new QuoteAddResponseListener(this),
                new QuoteAddErrorListener(this)
        );
        // Queuing is non-blocking; the answer is delivered to the listeners on the main thread.
        Volley.newRequestQueue(context).add(request);
        return null;
    }
    //endregion

}
