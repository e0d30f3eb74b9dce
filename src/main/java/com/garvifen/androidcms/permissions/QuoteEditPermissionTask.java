/*
 * Checks whether the user may edit a quote, holding the Quote to hand over on success. It shows no
 * progress dialog: onPreExecute only calls super. doInBackground just enqueues a Volley GET whose
 * listeners open QuoteEditActivity or show a toast.
 */
package com.garvifen.androidcms.permissions;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.model.Quote;
import com.garvifen.androidcms.net.DbConnection;

public class QuoteEditPermissionTask extends AsyncTask<Void, Void, Void> {
    Context context;
    Quote quote;

    //region Constructor and Override Methods

    public QuoteEditPermissionTask(Context context,Quote quote) {
        super();
        this.context = context;
        this.quote = quote;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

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
                DbConnection.buildApiUrl(context,"Permission","Operations/Quotes/Edit"),
                new QuoteEditResponseListener(this),
                new QuoteEditErrorListener(this)
        );
        // Returns before the server answers; the listeners run later on the main thread.
        Volley.newRequestQueue(context).add(request);
        return null;
    }
    //endregion

}
