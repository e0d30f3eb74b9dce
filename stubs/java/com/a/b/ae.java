package com.a.b;

import com.android.volley.VolleyError;

/**
 * Stand-in for Volley's VolleyError under the renamed name the code uses.
 */
public class ae extends VolleyError {

    public ae(Throwable cause) {
        super(cause);
    }
}
