package com.garvifen.androidcms.network;

import android.util.Log;

import com.a.b.ae;
import com.a.b.y;

class ProvinceListErrorListener implements y {

    final ProvinceSpinnerLoader loader;

    ProvinceListErrorListener(ProvinceSpinnerLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(ae error) {
        // Only logs; this listener does not touch the spinner.
        Log.w("Server", "GetProvinceList Could not reach server");
    }
}
