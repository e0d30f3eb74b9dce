/*
 * Posts the captured signature image for a shipment to the server's uploadSignature endpoint, with
 * a subject and a note built from the launching intent. doInBackground only builds and starts the
 * request. The result arrives later in UploadSignatureCallback, which either finishes SignActivity
 * or shows a toast.
 */
package com.garvifen.androidcms.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.garvifen.androidcms.net.DbConnection;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;

public class UploadSignatureTask extends AsyncTask<Void, Void, Void> {
    final SignActivity activity;

    public UploadSignatureTask(SignActivity activity) {
        this.activity = activity;
    }

    protected Void uploadSignature(Void... voids) {
        // The intent extras must contain shipmentid and who. With "S1" and "Driver", the subject
        // is "S1 Driver Signature" and the note is "Driver Signature " followed by signerName.
        String shipment = activity.getIntent().getExtras().getString("shipmentid");
        String subject = shipment + " " + activity.getIntent().getExtras().getString("who") + " Signature";
        String note = activity.getIntent().getExtras().getString("who") + " Signature " + activity.signerName;
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();

        try {
            // The signature bytes are sent as a stream part named File, next to plain subject and
            // note fields.
            requestParams.put("File", new ByteArrayInputStream(activity.signatureBytes));
            requestParams.put("subject", subject);
            requestParams.put("note", note);
        } catch (Exception ex) {
            // A failure while adding a part is only logged, and the request is still posted with
            // whatever parts were added.
            Log.w("Store Image Errors", ex);
        }

        UploadSignatureCallback callback = new UploadSignatureCallback(this);
        // This thread has no looper, so the callback answers on the request's own thread.
        callback.setUsePoolThread(true);
        client.post(
                DbConnection.buildApiUrl(activity, "Shipment", shipment + "/uploadSignature"),
                requestParams,
                callback);

        return null;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return uploadSignature(voids);
    }
}
