/*
 * Creates a bill on the server for a vendor and a dispatch off the UI thread and, on success,
 * chains a CreatePayablesTask that gets the item list and the bill id the server returned.
 * doInBackground runs createBill, which fills success, response and billId as shared fields;
 * onPostExecute hands off to showResult on the UI thread, which reads them. On failure it toasts
 * the server's error message instead of chaining.
 */
package com.garvifen.androidcms.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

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

import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;

public class CreateBillTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private boolean success;
    private HttpResponse response;
    private String vendorId;
    private String dispatchId;
    /**
     * Filled from the server reply; stays null if the request throws before the reply is read.
     */
    private String billId;
    private ArrayList items;

    public CreateBillTask(Context context, String vendorId, String dispatchId, ArrayList items) {
        this.context = context;
        this.vendorId = vendorId;
        this.dispatchId = dispatchId;
        this.items = items;
    }

    protected Void createBill(Void... params) {
        HttpClient client = new DefaultHttpClient();
        Log.w("create", DbConnection.buildApiUrl(context, "Bill", "createMobile"));
        HttpPost post = new HttpPost(DbConnection.buildApiUrl(context, "Bill", "createMobile"));

        try {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("PayToVendorID", vendorId));
            pairs.add(new BasicNameValuePair("DispatchID", dispatchId));
            // Only the vendor and dispatch ids are posted; the items are not sent here but passed
            // on to the payables task once the bill exists.
            post.setEntity(new UrlEncodedFormEntity(pairs));
            response = client.execute(post);

            JSONObject json = JsonResponse.toJsonObject(response);
            success = JsonResponse.hasNoErrors(json);
            billId = JsonResponse.getReturnId(json);
            Log.w("CreatedBill", billId);
        } catch (Exception e) {
            // Any network or parse failure is only logged; success keeps its default false, so
            // showResult takes the error branch.
            Log.w("Bill Error", e.toString());
        }

        return null;
    }

    protected void showResult(Void result) {
        if (!success) {
            Toast.makeText(context,
                    JsonResponse.parseResultErrors(response).getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // Payables start only after the bill is created, because they need its returned id.
            new CreatePayablesTask(context, items, billId).execute();
        }
    }

    @Override
    protected Void doInBackground(Void... args) {
        return createBill(args);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
