package com.garvifen.androidcms.activities;

import com.b.a.a.af;

import org.apache.http.Header;

class UploadSignatureCallback extends af {
    final UploadSignatureTask task;

    UploadSignatureCallback(UploadSignatureTask task) {
        this.task = task;
    }

    @Override
    public void a(int statusCode, Header[] headers, String content) {
    }

    @Override
    public void a(int statusCode,
                  Header[] headers, String content, Throwable t) {
    }
}
