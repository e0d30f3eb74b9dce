package com.garvifen.androidcms.activities;

import org.apache.http.Header;

class PictureUploadHandler extends com.b.a.a.af {

    final PictureUploadTask task;

    @Override
    public void a(final int n, final Header[] array, final String s) {
    }

    @Override
    public void a(final int n, final Header[] array, final String s, final Throwable t) {
    }

    PictureUploadHandler(final PictureUploadTask task) {
        this.task = task;
    }
}
