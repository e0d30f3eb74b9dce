/*
 * Volley request filter tied to a DispatchCarrierLoader. Because apply accepts every request,
 * passing this filter to a queue's cancelAll cancels every request in that queue.
 */
package com.garvifen.androidcms.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Its apply(Request) returns true for every argument and reads no state.
 */
class DispatchCarrierFilter implements RequestQueue.RequestFilter {

    final DispatchCarrierLoader loader;

    DispatchCarrierFilter(DispatchCarrierLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
