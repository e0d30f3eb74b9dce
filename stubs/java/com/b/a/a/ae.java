package com.b.a.a;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Stand-in for android-async-http's AsyncHttpClient under the renamed name the code uses; a(url, params, handler) is post.
 */
public class ae extends AsyncHttpClient {

    public void a(String url, x params, af handler) {
        post(url, params, handler);
    }
}
