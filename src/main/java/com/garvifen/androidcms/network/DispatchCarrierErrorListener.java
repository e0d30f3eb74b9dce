package com.garvifen.androidcms.network;

import com.a.b.ae;
import com.a.b.y;

/**
 * onCarriersLoaded is never called when the request fails.
 */
class DispatchCarrierErrorListener implements y {

    final DispatchCarrierLoader loader;

    DispatchCarrierErrorListener(DispatchCarrierLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(ae error) {
        // failures are ignored
    }
}
