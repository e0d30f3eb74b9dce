package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.f;
import com.a.b.a.n;
import com.a.b.a.q;
import com.garvifen.androidcms.net.DbConnection;

// Requests receivable charge type data from the API and store the data in the database
public class ReceivableChargeTypeLoader {

    Context context;

    /**
     * Constructing the loader sends the request at once; each instance fetches the full
     * ReceivableChargeType list again.
     */
    public ReceivableChargeTypeLoader(Context context) {
        this.context = context;
        requestReceivableChargeTypes();
    }

    private void requestReceivableChargeTypes() {
        n request = new n(
            0,
            DbConnection.buildApiUrl(context, "ReceivableChargeType", "getList"),
            new ReceivableChargeTypeListener(this),
            new ReceivableChargeTypeErrorListener(this)
        );
        request.a(new f(30000, 0, 1.0F));
        q.a(context).a(request);

    }
}
