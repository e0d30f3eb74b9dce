/*
 * Receives the result of UploadSignatureTask's upload for its SignActivity, which it reaches
 * through the task's activity field. On success the activity returns RESULT_OK with its own intent
 * and finishes; on failure a toast is shown.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class UploadSignatureCallback extends TextHttpResponseHandler {
    final UploadSignatureTask task;

    UploadSignatureCallback(UploadSignatureTask task) {
        this.task = task;
    }

    /**
     * The screen reports the signature saved only once the server has taken it; after a failure it
     * stays open with the signature, to be saved again.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        // Passing back the intent that started the activity hands its extras back to the caller
        // unchanged.
        Intent returnIntent = task.activity.getIntent();
        task.activity.setResult(task.activity.RESULT_OK, returnIntent);
        task.activity.finish();
    }

    @Override
    public void onFailure(int statusCode,
                  Header[] headers, String content, Throwable t) {
        // The callback runs on a pool thread, as set up in UploadSignatureTask, so the toast is
        // posted to the UI thread.
        task.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(task.activity, "Cannot reach server", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
