/*
 * Saves an order's header fields to the updateCreateInvoice endpoint. Only after that save
 * succeeds does it start separate tasks that save and delete the order's shipments and
 * receivables. The header POST runs in sendUpdate from doInBackground. onResult, called from
 * onPostExecute on the UI thread, reads the success flag that sendUpdate leaves behind. The four
 * follow-up tasks are started one after another, and onResult does not wait for any of them to
 * finish.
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

public class UpdateInvoiceTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    /**
     * False until a parsed reply reports no errors. An exception leaves it false, which takes the
     * failure branch and skips every follow-up task.
     */
    private boolean success;
    private String customerRefNum;
    private String invoiceId;
    private String podRequirements;
    private String userDef1;
    private String userDef2;
    private String userDef3;
    private String userDef4;
    private String outstanding;
    /**
     * These four raw lists are handed unchanged to the follow-up tasks; this class never reads
     * their elements.
     */
    private List shipments;
    private List receivables;
    private List deletedShipmentIds;
    private List deletedReceivableIds;

    public UpdateInvoiceTask(Context context, String invoiceId, String customerRefNum, String podRequirements, String userDef1, String userDef2, String userDef3, String userDef4, String outstanding, List shipments, List receivables, List deletedShipmentIds, List deletedReceivableIds) {
        this.context = context;
        this.invoiceId = invoiceId;
        this.customerRefNum = customerRefNum;
        this.podRequirements = podRequirements;
        this.userDef1 = userDef1;
        this.userDef2 = userDef2;
        this.userDef3 = userDef3;
        this.userDef4 = userDef4;
        this.outstanding = outstanding;
        this.shipments = shipments;
        this.receivables = receivables;
        this.deletedShipmentIds = deletedShipmentIds;
        this.deletedReceivableIds = deletedReceivableIds;
    }

    protected Void sendUpdate(Void... params) {
        HttpClient client = new DefaultHttpClient();
        Log.w("create", DbConnection.buildApiUrl(context, "mobile", "updateCreateInvoice"));
        HttpPost httppost = new HttpPost(DbConnection.buildApiUrl(context, "mobile", "updateCreateInvoice"));

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("CustomerRefNum", customerRefNum));
            nameValuePairs.add(new BasicNameValuePair("PODRequirements", podRequirements));
            nameValuePairs.add(new BasicNameValuePair("UserDef1", userDef1));
            // Unlike the per-invoice URLs of the other update tasks, the invoice ID travels in the
            // form body here, and the URL is the same for every invoice.
            nameValuePairs.add(new BasicNameValuePair("InvoiceID", invoiceId));
            nameValuePairs.add(new BasicNameValuePair("UserDef2", userDef2));
            nameValuePairs.add(new BasicNameValuePair("UserDef3", userDef3));
            nameValuePairs.add(new BasicNameValuePair("UserDef4", userDef4));
            // outstanding is already a String, so the appended empty string changes nothing,
            // except that null becomes the text "null".
            nameValuePairs.add(new BasicNameValuePair("Outstanding", outstanding + ""));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = client.execute(httppost);

            JSONObject json = JsonResponse.toJsonObject(response);

            if (JsonResponse.hasNoErrors(json)) {
                success = true;
            } else {
                success = false;
            }
        } catch (Exception e) {
            Log.w("Order Error", e.toString());
        }
        return null;
    }

    protected void onResult(Void response) {
        if (success) {
            Toast.makeText(context, "Successfully updated Order", Toast.LENGTH_SHORT).show();

            // All four tasks get the same context. UpdateReceivablesTask finishes that Activity
            // once all its charges save, so the screen can close while the shipment and delete
            // tasks are still running.
            new UpdateShipmentsTask(context, shipments, invoiceId).execute();
            new UpdateReceivablesTask(context, receivables, invoiceId).execute();
            new DeleteReceivablesTask(context, deletedReceivableIds).execute();
            new DeleteShipmentsTask(context, deletedShipmentIds).execute();
        } else {
            Toast.makeText(context, "Failed to update Location", Toast.LENGTH_SHORT).show();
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
