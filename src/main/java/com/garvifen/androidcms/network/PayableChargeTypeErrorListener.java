package com.garvifen.androidcms.network;

import android.util.Log;

import com.a.b.ae;
import com.a.b.y;

/**
 * Failures are only logged; nothing is resent and this listener does not touch the database.
 */
class PayableChargeTypeErrorListener implements y {

    final PayableChargeTypeLoader loader;

    PayableChargeTypeErrorListener(PayableChargeTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(ae error) {
        Log.w("Server", "GetPayableChargeTypes Could not reach server");
    }
}
