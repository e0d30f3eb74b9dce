/*
 * Replaces the customer on an invoice. The new customer ID is posted as a form to the invoice's
 * updateCustomer endpoint off the UI thread, and a toast appears only on failure. doInBackground
 * hands off to sendUpdate, which records the outcome in success. onPostExecute then passes control
 * to onResult, which reads it.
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

public class UpdateCustomerTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private String invoiceId;
    private String customerId;
    /**
     * Stays false unless a parsed reply reports no errors. Any exception while building, sending
     * or parsing skips both assignments, so it counts as a failure.
     */
    private boolean success;

    public UpdateCustomerTask(Context context, String invoiceId, String customerId) {
        this.context = context;
        this.invoiceId = invoiceId;
        this.customerId = customerId;
    }

    protected Void sendUpdate(Void... params) {
        HttpClient client = new DefaultHttpClient();
        Log.w("create", DbConnection.buildApiUrl(context, "invoice", invoiceId + "/updateCustomer"));
        HttpPost httppost = new HttpPost(DbConnection.buildApiUrl(context, "invoice", invoiceId + "/updateCustomer"));

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Only CustomerID goes in the body; the invoice being changed comes from the URL path.
            nameValuePairs.add(new BasicNameValuePair("CustomerID", customerId));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = client.execute(httppost);

            JSONObject json = JsonResponse.toJsonObject(response);

            if (JsonResponse.hasNoErrors(json)) {
                success = true;
            } else {
                success = false;
            }
        } catch (Exception e) {
            // The exception is logged, not raised, and onResult still runs and reports the failure
            // through the flag.
            Log.w("Order Error", e.toString());
        }
        return null;
    }

    protected void onResult(Void response) {
        // No message is shown when the update succeeds.
        if (!success) {
            Toast.makeText(context, "Failed to update Customer", Toast.LENGTH_SHORT).show();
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
