package com.garvifen.androidcms.network;

import com.a.b.r;
import com.a.b.v;

/**
 * Its a(r) returns true for every argument and reads no state.
 */
class AcceptAllRequestFilter implements v {

    final DispatchCarrierLoader loader;

    AcceptAllRequestFilter(DispatchCarrierLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean a(r request) {
        return true;
    }
}
