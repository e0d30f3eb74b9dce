/*
 * Requests one page of ten quotes as soon as it is constructed, and holds the list and
 * QuotesFragment that QuoteListListener fills and calls back through package-visible fields.
 */
package com.garvifen.androidcms.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvifen.androidcms.fragments.QuotesFragment;
import com.garvifen.androidcms.net.DbConnection;

import java.util.List;

// Requests quote list data from the API
public class QuoteListLoader {

    private Context context;
    List quotes;
    QuotesFragment callback;
    private int page;

    public QuoteListLoader(Context context, List quotes, QuotesFragment callback, int page) {
        this.context = context;
        this.callback = callback;
        this.quotes = quotes;
        this.page = page;
        // Runs after all fields are set, since the URL uses page and the listener reads quotes and
        // callback.
        requestQuoteList();
    }

    private void requestQuoteList() {
        // Page 3 gives the path "getList?page=3&amount=10", so the page size is fixed at ten.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                DbConnection.buildApiUrl(context, "quote", "getList?page=" + page + "&amount=10"),
                new QuoteListListener(this),
                new QuoteListErrorListener(this)
        );
        // 30000 ms per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);

    }

}
