/*
 * Uploads a captured bitmap for the current dispatch as a multipart POST together with a subject
 * and note. doInBackground compresses the image, builds the request params, and hands them to
 * AsyncHttpClient, whose post call returns immediately. The response then goes to
 * PictureUploadHandler rather than back to this task.
 */
package com.garvifen.androidcms.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.garvifen.androidcms.net.DbConnection;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class PictureUploadTask extends AsyncTask<Void, Void, Void> {
    final DispatchViewActivity activity;

    private String note;
    private String subject;
    private Bitmap image;

    public PictureUploadTask(final DispatchViewActivity activity, final Bitmap originalImage, final String subject, final String note) {
        this.activity = activity;
        this.image = originalImage;
        this.note = note;
        this.subject = subject;
    }

    protected Void uploadPicture(Void... params) {
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams finalParams = new RequestParams();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Quality 50 out of 100 trades detail for a smaller payload; the whole compressed JPEG
            // is held in memory as a byte array before being streamed.
            this.image.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            byte[] bitmapdata = bos.toByteArray();

            InputStream stream = new ByteArrayInputStream(bitmapdata);

            // Passing an InputStream makes RequestParams send this as a file part named "File",
            // alongside the dispatchID, note and subject text fields.
            finalParams.put("File", stream);
            finalParams.put("dispatchID", this.activity.dispatch);
            finalParams.put("note", this.note);
            finalParams.put("subject", this.subject);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error writing bitmap", e);
        }

        // The POST is still made if the block above threw, carrying only the fields added before
        // the exception.
        PictureUploadHandler handler = new PictureUploadHandler(PictureUploadTask.this);
        // This thread has no looper, so the handler answers on the request's own thread.
        handler.setUsePoolThread(true);
        client.post(DbConnection.buildApiUrl(activity, "DispatchLocation", "uploadPicture"), finalParams, handler);

        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return uploadPicture(params);
    }
}
