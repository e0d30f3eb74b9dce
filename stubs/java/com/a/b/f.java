package com.a.b;

import com.android.volley.DefaultRetryPolicy;

/**
 * Stand-in for Volley's DefaultRetryPolicy under the renamed name the code uses.
 */
public class f extends DefaultRetryPolicy {

    public f(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
