/*
 * Creates a dispatch on the server for a carrier and contact, then starts follow-up tasks with the
 * returned dispatch id. onPreExecute shows a progress dialog; doInBackground calls createDispatch,
 * which posts the carrier, quote and pro numbers, revision flags and user-defined fields, and
 * stores response, success and dispatchId. onPostExecute calls showResult, which closes the dialog
 * and, on success, starts CreateDispatchRouteTask with the dispatch items and, only when billItems
 * is non-empty, CreateBillTask with the carrier as vendor. The two follow-up tasks start one after
 * the other without waiting on each other.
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

import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;

public class CreateDispatchTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private ProgressDialog progressDialog;
    private HttpResponse response;
    private String carrierId;
    private String contactId;
    private String quoteNum;
    private String proNum;
    private String revised;
    private String tentative;
    private String userDef1;
    private String userDef2;
    private String userDef3;
    private String userDef4;
    private String userDefFlag1;
    private String userDefFlag2;
    private String userDefFlag3;
    private String userDefFlag4;
    private boolean success;
    /**
     * Filled from the server reply and passed to both follow-up tasks.
     */
    private String dispatchId;
    /**
     * Goes to the route task; these items are not part of the dispatch request.
     */
    private ArrayList dispatchItems;
    /**
     * Goes to the bill task; it must not be null, since showResult calls size() on it.
     */
    private ArrayList billItems;

    public CreateDispatchTask(Context context, String carrierId, String contactId, String quoteNum,
                              String proNum, String revised, String tentative, String userDef1, String userDef2,
                              String userDef3, String userDef4, String userDefFlag1, String userDefFlag2,
                              String userDefFlag3, String userDefFlag4, ArrayList dispatchItems, ArrayList billItems) {
        this.context = context;
        this.carrierId = carrierId;
        this.contactId = contactId;
        this.quoteNum = quoteNum;
        this.proNum = proNum;
        this.revised = revised;
        this.tentative = tentative;
        this.userDef1 = userDef1;
        this.userDef2 = userDef2;
        this.userDef3 = userDef3;
        this.userDef4 = userDef4;
        this.userDefFlag1 = userDefFlag1;
        this.userDefFlag2 = userDefFlag2;
        this.userDefFlag3 = userDefFlag3;
        this.userDefFlag4 = userDefFlag4;
        this.dispatchItems = dispatchItems;
        this.billItems = billItems;
    }

    protected Void createDispatch(Void... params) {
        HttpClient client = new DefaultHttpClient();
        Log.w("create", DbConnection.buildApiUrl(context, "Dispatch", "create"));
        HttpPost post = new HttpPost(DbConnection.buildApiUrl(context, "Dispatch", "create"));

        try {
            // Only the dispatch's own fields are posted; its items are sent by the follow-up tasks
            // once the dispatch id is known.
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("MovedByCarrierID", carrierId));
            pairs.add(new BasicNameValuePair("MovedByContactID", contactId));
            pairs.add(new BasicNameValuePair("CarrierQuoteNum", quoteNum));
            pairs.add(new BasicNameValuePair("CarrierProNum", proNum));
            pairs.add(new BasicNameValuePair("Revised", revised));
            pairs.add(new BasicNameValuePair("Tentative", tentative));
            pairs.add(new BasicNameValuePair("UserDef1", userDef1));
            pairs.add(new BasicNameValuePair("UserDef2", userDef2));
            pairs.add(new BasicNameValuePair("UserDef3", userDef3));
            pairs.add(new BasicNameValuePair("UserDef4", userDef4));
            pairs.add(new BasicNameValuePair("UserDefFlag1", userDefFlag1));
            pairs.add(new BasicNameValuePair("UserDefFlag2", userDefFlag2));
            pairs.add(new BasicNameValuePair("UserDefFlag3", userDefFlag3));
            pairs.add(new BasicNameValuePair("UserDefFlag4", userDefFlag4));
            post.setEntity(new UrlEncodedFormEntity(pairs));
            response = client.execute(post);

            JSONObject json = JsonResponse.toJsonObject(response);
            success = JsonResponse.hasNoErrors(json);
            dispatchId = JsonResponse.getReturnId(json);
            Log.w("CreatedDispatch", dispatchId);
        } catch (Exception e) {
            // Errors are only logged; success stays false, so showResult takes the error branch.
            Log.w("Dispatch Error", e.toString());
        }
        return null;
    }

    protected void showResult(Void result) {
        progressDialog.dismiss();
        if (success) {
            Toast.makeText(context, "Successfully created Dispatch", Toast.LENGTH_SHORT).show();
            // Route creation needs the new dispatch id, so it starts only after this request
            // succeeded.
            new CreateDispatchRouteTask(context, dispatchId, dispatchItems).execute();
            // An empty bill list skips billing entirely; a list of two items starts
            // CreateBillTask, which later creates payables for those two items.
            if (billItems.size() > 0) {
                // carrierId fills CreateBillTask's vendorId, which that task posts as
                // PayToVendorID.
                new CreateBillTask(context, carrierId, dispatchId, billItems).execute();
            }
        } else {
            Toast.makeText(context,
                    JsonResponse.parseResultErrors(response).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Void doInBackground(Void... args) {
        return createDispatch(args);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = ProgressDialog.show(context, "Dispatch", "Creating");
    }
}
