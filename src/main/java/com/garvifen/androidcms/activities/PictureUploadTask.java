package com.garvifen.androidcms.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.garvifen.androidcms.net.DbConnection;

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
        com.b.a.a.ae client = new com.b.a.a.ae();

        com.b.a.a.x finalParams = new com.b.a.a.x();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            this.image.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            byte[] bitmapdata = bos.toByteArray();

            InputStream stream = new ByteArrayInputStream(bitmapdata);

            finalParams.a("File", stream);
            finalParams.a("dispatchID", this.activity.dispatch);
            finalParams.a("note", this.note);
            finalParams.a("subject", this.subject);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error writing bitmap", e);
        }

        PictureUploadHandler handler = new PictureUploadHandler(PictureUploadTask.this);
        client.a(DbConnection.buildApiUrl(activity, "DispatchLocation", "uploadPicture"), finalParams, handler);

        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return uploadPicture(params);
    }
}
