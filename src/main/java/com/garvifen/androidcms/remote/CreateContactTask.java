/*
 * Posts one contact's name, phone, email and position to the customer's createContact endpoint in
 * the background while a progress dialog is shown. onPreExecute opens the dialog, doInBackground
 * calls createContact, which sets success from the parsed JSON reply, and onPostExecute passes to
 * showResult, which closes the dialog and toasts only on failure. The customer id is part of the
 * path, so the customer must already exist; CreateCustomerTask starts this task with the id it got
 * back.
 */
package com.garvifen.androidcms.remote;

import android.app.ProgressDialog;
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

import com.garvifen.androidcms.model.ContactInfo;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;

public class CreateContactTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    /**
     * Created in onPreExecute and dismissed in showResult; both run on the UI thread, so the
     * dialog exists by the time it is dismissed.
     */
    private ProgressDialog progressDialog;
    private boolean success;
    private ContactInfo contact;
    private String customerId;

    public CreateContactTask(Context context, ContactInfo contact, String customerId) {
        this.context = context;
        this.contact = contact;
        this.customerId = customerId;
    }

    protected Void createContact(Void... params) {
        HttpClient client = new DefaultHttpClient();
        // The id is joined into the path, e.g. customerId "42" gives "42/createContact" under the
        // "customer" segment given to buildApiUrl.
        HttpPost post = new HttpPost(DbConnection.buildApiUrl(context, "customer",
                customerId + "/createContact"));
        try {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("Name", contact.getName()));
            pairs.add(new BasicNameValuePair("Phone", contact.getPhone()));
            pairs.add(new BasicNameValuePair("Email", contact.getEmail()));
            pairs.add(new BasicNameValuePair("Position", contact.getPosition()));

            post.setEntity(new UrlEncodedFormEntity(pairs));
            HttpResponse response = client.execute(post);
            JSONObject json = JsonResponse.toJsonObject(response);
            success = JsonResponse.hasNoErrors(json);
        } catch (Exception e) {
            // Errors are logged and swallowed; success stays false, which leads to the failure
            // toast.
            Log.w("Location Error", e.toString());
        }
        return null;
    }

    protected void showResult(Void result) {
        progressDialog.dismiss();
        if (!success) {
            // Success shows nothing; only a failure is reported to the user.
            Toast.makeText(context, "Could not create contact for customer", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Void doInBackground(Void... args) {
        return createContact(args);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = ProgressDialog.show(context, "Customer", "Creating your customer");
    }

}
