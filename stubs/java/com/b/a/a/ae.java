package com.b.a.a;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Stand-in for android-async-http's AsyncHttpClient under the renamed name the code uses; a(url, params, handler) is post.
 */
public class ae extends AsyncHttpClient {

    public void a(String url, x params, af handler) {
        // The app posts from background threads, whose handlers have no looper; the library
        // refuses such a handler unless it answers on the request's own thread.
        if (handler.getUseSynchronousMode()) {
            handler.setUsePoolThread(true);
        }
        post(url, params, handler);
    }
}
