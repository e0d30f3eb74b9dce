/*
 * Checks whether the user may view a quote before opening it. The constructor keeps the Quote for
 * QuoteViewResponseListener, and onPreExecute shows a progress dialog on the UI thread.
 * doInBackground enqueues a Volley GET for the "Operations/Quotes/View" permission. Both listeners
 * dismiss the dialog, so the task must be started with execute() rather than by calling
 * checkPermission directly.
 */
package com.garvifen.androidcms.permissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.Quote;
import com.garvifen.androidcms.net.DbConnection;

public class QuoteViewPermissionTask extends AsyncTask<Void, Void, Void> {
    Context context;
    ProgressDialog progressDialog;

    // This ID is passed into the quoted Activity After permission is granted
    Quote quote;

    //region Constructor and Override Methods

    public QuoteViewPermissionTask(Context context,Quote quote) {
        super();
        this.context = context;
        this.quote = quote;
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
                DbConnection.buildApiUrl(context,"Permission","Operations/Quotes/View"),
                new QuoteViewResponseListener(this),
                new QuoteViewErrorListener(this)
        );
        // A new queue is built for this request. The method returns null immediately, well before
        // the answer arrives.
        Volley.newRequestQueue(context).add(request);
        return null;
    }
    //endregion

}
