package com.a.b;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stand-in for Volley's Response.ErrorListener under the renamed name the code uses; a(ae) is onErrorResponse.
 */
public interface y extends Response.ErrorListener {

    void a(ae error);

    @Override
    default void onErrorResponse(VolleyError error) {
        a(error instanceof ae ? (ae) error : new ae(error));
    }
}
