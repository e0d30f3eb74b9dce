package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.f;
import com.a.b.a.n;
import com.a.b.a.q;
import com.garvifen.androidcms.net.DbConnection;

// Requests tax type data from the API and store the data in the database
public class TaxTypeLoader {

    Context context;

    /**
     * Constructing the loader sends the request at once; on failure, TaxTypeErrorListener asks the
     * user to refetch.
     */
    public TaxTypeLoader(Context context) {
        this.context = context;
        requestTaxTypes();
    }

    private void requestTaxTypes() {
        n request = new n(
            0,
            DbConnection.buildApiUrl(context, "TaxType", "getList"),
            new TaxTypeListener(this),
            new TaxTypeErrorListener(this)
        );
        request.a(new f(30000, 0, 1.0F));
        q.a(context).a(request);

    }
}
