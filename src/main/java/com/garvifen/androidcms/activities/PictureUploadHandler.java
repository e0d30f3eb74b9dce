/*
 * Receives the text response of the picture upload POST that PictureUploadTask sends, holding a
 * reference to that task; neither callback changes any state.
 */
package com.garvifen.androidcms.activities;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class PictureUploadHandler extends TextHttpResponseHandler {

    final PictureUploadTask task;

    @Override
    public void onSuccess(final int n, final Header[] array, final String s) {
    }

    @Override
    public void onFailure(final int n, final Header[] array, final String s, final Throwable t) {
    }

    PictureUploadHandler(final PictureUploadTask task) {
        this.task = task;
    }
}
