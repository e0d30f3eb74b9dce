package com.garvifen.androidcms.network;

import android.util.Log;

import com.a.b.ae;
import com.a.b.y;

class CarrierErrorListener implements y {

    final CarrierLoader loader;

    CarrierErrorListener(CarrierLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(ae error) {
        // Only logs; the screen gets no call on failure.
        Log.w("Server", "GetCarrier Could not reach server");
    }
}
