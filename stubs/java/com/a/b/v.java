package com.a.b;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Stand-in for Volley's RequestQueue.RequestFilter under the renamed name the code uses; a(r) is apply.
 */
public interface v extends RequestQueue.RequestFilter {

    boolean a(r request);

    @Override
    default boolean apply(Request<?> request) {
        return request instanceof r && a((r) request);
    }
}
