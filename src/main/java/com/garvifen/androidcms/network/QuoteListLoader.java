package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.f;
import com.a.b.a.n;
import com.a.b.a.q;
import com.garvifen.androidcms.fragments.QuotesFragment;
import com.garvifen.androidcms.net.DbConnection;

import java.util.List;

// Requests quote list data from the API
public class QuoteListLoader {

    private Context context;
    /**
     * Caller-owned list; parsed quotes are appended to this same reference, so the caller sees
     * them without a return value.
     */
    List quotes;
    QuotesFragment callback;
    private int page;

    public QuoteListLoader(Context context, List quotes, QuotesFragment callback, int page) {
        this.context = context;
        this.callback = callback;
        this.quotes = quotes;
        this.page = page;
        requestQuoteList();
    }

    private void requestQuoteList() {
        n request = new n(
                0,
                DbConnection.buildApiUrl(context, "quote", "getList?page=" + page + "&amount=10"),
                new QuoteListListener(this),
                new QuoteListErrorListener(this)
        );
        request.a(new f(30000, 0, 1.0F));
        q.a(context).a(request);

    }

}
