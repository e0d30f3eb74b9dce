package com.garvifen.androidcms.network;

import android.widget.Toast;

import com.a.b.ae;
import com.a.b.y;

/**
 * Every failure shows the same "Cannot reach server" toast, whatever the error.
 */
class CarrierContactsErrorListener implements y {
    final CarrierContactsLoader loader;
    CarrierContactsErrorListener(CarrierContactsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(ae error) {
        Toast.makeText(loader.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
    }
}
