package com.garvifen.androidcms.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.b.a.a.ae;
import com.b.a.a.x;
import com.garvifen.androidcms.net.DbConnection;

import java.io.ByteArrayInputStream;

public class UploadSignatureTask extends AsyncTask<Void, Void, Void> {
    final SignActivity activity;

    public UploadSignatureTask(SignActivity activity) {
        this.activity = activity;
    }

    protected Void uploadSignature(Void... voids) {
        String shipment = activity.getIntent().getExtras().getString("shipmentid");
        String subject = shipment + " " + activity.getIntent().getExtras().getString("who") + " Signature";
        String note = activity.getIntent().getExtras().getString("who") + " Signature " + activity.signerName;
        ae client = new ae();
        x requestParams = new x();

        try {
            requestParams.a("File", new ByteArrayInputStream(activity.signatureBytes));
            requestParams.a("subject", subject);
            requestParams.a("note", note);
        } catch (Exception ex) {
            Log.w("Store Image Errors", ex);
        }

        client.a(
                DbConnection.buildApiUrl(activity, "Shipment", shipment + "/uploadSignature"),
                requestParams,
                new UploadSignatureCallback(this));

        return null;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return uploadSignature(voids);
    }
}
