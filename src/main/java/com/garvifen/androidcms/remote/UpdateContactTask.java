/*
 * Changes the contact on an invoice by posting the new contact ID to the invoice's updateContact
 * endpoint in the background, and shows a toast only if the change did not go through. sendUpdate
 * runs from doInBackground and sets the success flag. onPostExecute then calls onResult, which
 * reads that flag on the UI thread.
 */
package com.garvifen.androidcms.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateContactTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private String invoiceId;
    private String contactId;
    /**
     * Defaults to false and is set only once a reply is parsed. An exception during the request
     * therefore leaves it false, and the failure toast appears.
     */
    private boolean success;

    public UpdateContactTask(Context context, String invoiceId, String contactId) {
        this.context = context;
        this.invoiceId = invoiceId;
        this.contactId = contactId;
    }

    protected Void sendUpdate(Void... params) {
        HttpClient client = new DefaultHttpClient();
        Log.w("create", DbConnection.buildApiUrl(context, "invoice", invoiceId + "/updateContact"));
        HttpPost httppost = new HttpPost(DbConnection.buildApiUrl(context, "invoice", invoiceId + "/updateContact"));

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // ContactID is the only form field; the invoice is named only by the URL path.
            nameValuePairs.add(new BasicNameValuePair("ContactID", contactId));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = client.execute(httppost);

            JSONObject json = JsonResponse.toJsonObject(response);

            if (JsonResponse.hasNoErrors(json)) {
                success = true;
            } else {
                success = false;
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, and onResult still runs to report the failure
            // through the flag.
            Log.w("Order Error", e.toString());
        }
        return null;
    }

    protected void onResult(Void response) {
        // Nothing is shown on success, and the caller gets no other signal of the outcome.
        if (!success) {
            Toast.makeText(context, "Failed to update Contact", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendUpdate(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onResult(result);
    }
}
