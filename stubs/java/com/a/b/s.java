package com.a.b;

import com.android.volley.RequestQueue;

/**
 * Stand-in for Volley's RequestQueue as q.a(Context) returns it: a(n) is add, a(v) is cancelAll.
 */
public class s {

    private final RequestQueue queue;

    public s(RequestQueue queue) {
        this.queue = queue;
    }

    public void a(com.a.b.a.n request) {
        queue.add(request);
    }

    public void a(v filter) {
        queue.cancelAll(filter);
    }
}
