package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.f;
import com.a.b.a.n;
import com.a.b.a.q;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

// Requests stored configuration data from the API
public class ConfigurationLoader {

    Context context;
    ActivityName activityType;

    /**
     * Constructing the loader sends the request to Configuration/get at once; activityType is only
     * stored here, for the listeners that receive this loader.
     */
    public ConfigurationLoader(Context context, ActivityName activityType) {
        this.context = context;
        this.activityType = activityType;
        requestConfiguration();
    }

    private void requestConfiguration() {
        n request = new n(
                0,
                DbConnection.buildApiUrl(context, "Configuration", "get"),
                new ConfigResponseListener(this),
                new ConfigErrorListener(this)
        );
        request.a(new f(30000, 0, 1.0F));
        q.a(context).a(request);

    }
}
