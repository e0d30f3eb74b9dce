package com.garvifen.androidcms.network;

import android.content.Context;

import com.a.b.a.n;
import com.a.b.a.q;
import com.a.b.f;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;

/**
 * The request is sent from the constructor. Context and screen stay on the loader so the listeners
 * can reach the requesting activity.
 */
public class CarrierContactsLoader {
    Context context;
    ActivityName screen;
    private int carrierId;

    /**
     * Constructor that loads the contacts of a carrier and hands
     * them to the requesting activity.
     *
     * @param context       the app context
     * @param screen        the wanted view
     * @param carrierId  the ID of the wanted Carrier
     */
    public CarrierContactsLoader(Context context, ActivityName screen, int carrierId) {
        this.context = context;
        this.screen = screen;
        this.carrierId = carrierId;
        loadContacts();
    }

    /**
     * Requests the contacts of the carrier with the supplied ID.
     */
    private void loadContacts() {
        // The carrier ID forms the path, e.g. ID 42 gives "42/getContacts" under "carrier".
        n req = new n(0, DbConnection.buildApiUrl(context, "carrier", carrierId + "/getContacts"), new CarrierContactsListener(this),
                new CarrierContactsErrorListener(this));
        req.a(new f(30000,
                0,
                1.0F));
        q.a(context).a(req);
    }
}
