package com.b.a.a;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Stand-in for android-async-http's TextHttpResponseHandler under the renamed name the code uses;
 * a(status, headers, body) is onSuccess and a(status, headers, body, error) is onFailure.
 */
public abstract class af extends TextHttpResponseHandler {

    public abstract void a(int statusCode, Header[] headers, String responseString);

    public abstract void a(int statusCode, Header[] headers, String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        a(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        a(statusCode, headers, responseString, throwable);
    }
}
