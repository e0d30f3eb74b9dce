package com.a.b;

import com.android.volley.Response;

/**
 * Stand-in for Volley's Response.Listener under the renamed name the code uses; a(T) is onResponse(T).
 */
public interface z<T> extends Response.Listener<T> {

    void a(T response);

    @Override
    default void onResponse(T response) {
        a(response);
    }
}
