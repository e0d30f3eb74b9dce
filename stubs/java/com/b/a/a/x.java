package com.b.a.a;

import com.loopj.android.http.RequestParams;

import java.io.InputStream;

/**
 * Stand-in for android-async-http's RequestParams under the renamed name the code uses; a(key, value) is put.
 */
public class x extends RequestParams {

    public void a(String key, InputStream stream) {
        put(key, stream);
    }

    public void a(String key, String value) {
        put(key, value);
    }
}
