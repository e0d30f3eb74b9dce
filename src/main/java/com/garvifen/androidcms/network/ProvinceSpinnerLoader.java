package com.garvifen.androidcms.network;

import android.content.Context;
import android.widget.Spinner;

import com.a.b.f;
import com.a.b.a.n;
import com.a.b.a.q;
import com.garvifen.androidcms.net.DbConnection;

/**
 * Fetches the province list and fills the given spinner; the request is sent as soon as the loader
 * is constructed.
 */
public class ProvinceSpinnerLoader {

    Context context;
    Spinner spinner;

    public ProvinceSpinnerLoader(Context context, Spinner spinner) {
        this.context = context;
        this.spinner = spinner;

        requestProvinces();
    }

    private void requestProvinces() {
        n request = new n(
                0,
                DbConnection.buildApiUrl(context, "province", "getList"),
                new ProvinceListListener(this),
                new ProvinceListErrorListener(this)
        );
        request.a(new f(30000, 0, 1.0F));
        q.a(context).a(request);
    }

}
