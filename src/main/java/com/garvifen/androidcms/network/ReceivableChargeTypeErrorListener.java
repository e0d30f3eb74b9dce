package com.garvifen.androidcms.network;

import android.util.Log;

import com.a.b.ae;
import com.a.b.y;

class ReceivableChargeTypeErrorListener implements y {

    final ReceivableChargeTypeLoader loader;

    ReceivableChargeTypeErrorListener(ReceivableChargeTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(ae error) {
        // Only logs; nothing is resent and the database is not touched.
        Log.w("Server", "GetReceivableChargeTypes Could not reach server");
    }
}
