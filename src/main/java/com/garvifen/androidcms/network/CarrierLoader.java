package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.f;
import com.a.b.a.n;
import com.a.b.a.q;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

// Requests carrier data from the API
public class CarrierLoader {

    Context context;
    private String carrierPath;
    ActivityName activityType;

    public CarrierLoader(Context context, String carrierPath, ActivityName activityType) {
        this.context = context;
        this.carrierPath = carrierPath;
        this.activityType = activityType;
        requestCarrier();
    }

    private void requestCarrier() {
        // carrierPath is used as the whole method part of the URL under "carrier", with nothing
        // appended, unlike QuoteLoader's "/getFull".
        n request = new n(
            0,
            DbConnection.buildApiUrl(context, "carrier", carrierPath),
            new CarrierListener(this),
            new CarrierErrorListener(this)
        );
        request.a(new f(30000, 0, 1.0F));
        q.a(context).a(request);

    }
}
