package com.garvifen.androidcms.network;

import android.util.Log;

import com.a.b.ae;
import com.a.b.y;

class CarrierListErrorListener implements y {

    final CarrierListLoader loader;

    CarrierListErrorListener(CarrierListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(ae error) {
        // Only logs; the list and the fragment are left unchanged.
        Log.w("Server", "GetCarrierList Could not reach server");
    }
}
