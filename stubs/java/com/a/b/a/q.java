package com.a.b.a;

import android.content.Context;

import com.android.volley.toolbox.Volley;

/**
 * Stand-in for Volley's Volley class under the renamed name the code uses; a(Context) is newRequestQueue.
 */
public class q {

    public static com.a.b.s a(Context context) {
        return new com.a.b.s(Volley.newRequestQueue(context));
    }
}
