package com.garvifen.androidcms.network;

import android.util.Log;

import com.a.b.ae;
import com.a.b.y;

class QuoteListErrorListener implements y {

    final QuoteListLoader loader;

    QuoteListErrorListener(QuoteListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(ae error) {
        // Only logs; the list and the fragment are left as they were.
        Log.w("Server", "GetQuoteList Could not reach server");
    }
}
