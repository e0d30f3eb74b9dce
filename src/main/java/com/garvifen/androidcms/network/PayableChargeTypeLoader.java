package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.f;
import com.a.b.a.n;
import com.a.b.a.q;
import com.garvifen.androidcms.net.DbConnection;

// Requests payable charge type data from the API and store the data in the database
public class PayableChargeTypeLoader {

    Context context;

    /**
     * Constructing the loader sends the request at once; there is no separate start call, so each
     * new instance fetches the whole list again.
     */
    public PayableChargeTypeLoader(Context context) {
        this.context = context;
        requestPayableChargeTypes();
    }

    private void requestPayableChargeTypes() {
        n request = new n(
            0,
            DbConnection.buildApiUrl(context, "PayableChargeType", "getList"),
            new PayableChargeTypeListener(this),
            new PayableChargeTypeErrorListener(this)
        );
        request.a(new f(30000, 0, 1.0F));
        q.a(context).a(request);

    }
}
