package com.garvifen.androidcms.network;

import android.content.Context;
import android.widget.Spinner;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.net.DbConnection;

/**
 * This handles country spinners filling
 */
public class CountryListLoader {
    /**
     * Creating an instance starts the request at once. The spinner is kept so the listener can
     * fill it when the reply arrives.
     */
    Context context;
    Spinner spinner;

    public CountryListLoader(Context context, Spinner spinner) {
        this.context = context;
        this.spinner = spinner;
        loadCountries();
    }

    private void loadCountries() {
        n req = new n(0, DbConnection.buildApiUrl(context, "country", "getList"),
                new CountryListListener(this),
                new CountryListErrorListener(this));
        req.a(new f(30000,
                0,
                1.0F));
        q.a(context).a(req);
    }
}
