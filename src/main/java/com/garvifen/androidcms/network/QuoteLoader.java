package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.f;
import com.a.b.a.n;
import com.a.b.a.q;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

// Requests quote data from the API
public class QuoteLoader {

    Context context;
    private String path;
    ActivityName activityType;

    public QuoteLoader(Context context, String path, ActivityName activityType) {
        this.context = context;
        this.path = path;
        this.activityType = activityType;
        requestQuote();
    }

    /**
     * The endpoint is path plus "/getFull" under "quote"; for path "42" that is "42/getFull".
     * activityType decides which screen receives the result.
     */
    private void requestQuote() {
        n request = new n(
                0,
                DbConnection.buildApiUrl(context, "quote", path + "/getFull"),
                new QuoteListener(this),
                new QuoteErrorListener(this)
        );
        request.a(new f(30000, 0, 1.0F));
        q.a(context).a(request);

    }
}
