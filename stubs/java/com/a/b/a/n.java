package com.a.b.a;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Stand-in for Volley's JsonObjectRequest under the renamed name the code uses; a(f) is setRetryPolicy.
 */
public class n extends JsonObjectRequest implements com.a.b.r {

    public n(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, (Response.Listener<JSONObject>) listener, errorListener);
    }

    public void a(com.a.b.f retryPolicy) {
        setRetryPolicy(retryPolicy);
    }
}
