/*
 * Saves an invoice's receivable charges one at a time, posting each as a form to the invoice's
 * receivable endpoint in the background. The calling screen is closed only if every charge
 * succeeds. doInBackground runs sendReceivables, whose loop shares one success flag that any
 * rejected or failed charge clears. onPostExecute passes control to onResult, which reads that
 * flag on the UI thread. UpdateInvoiceTask starts this task once an order's header has been saved.
 */
package com.garvifen.androidcms.remote;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.model.ReceivableCharge;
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

public class UpdateReceivablesTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    /**
     * A raw list whose elements are cast to ReceivableCharge as the loop reads them.
     */
    private List receivables;
    /**
     * Starts true and is never set back, so it reports whether every charge was saved. With no
     * charges nothing is posted and the screen closes.
     */
    private boolean success = true;
    private String invoiceId;

    public UpdateReceivablesTask(Context context, List receivables, String invoiceId) {
        this.context = context;
        this.receivables = receivables;
        this.invoiceId = invoiceId;
    }

    protected Void sendReceivables(Void... params) {
        for (ReceivableCharge receivable : (List<ReceivableCharge>) receivables) {
            HttpClient client = new DefaultHttpClient();
            Log.w("createRec", DbConnection.buildApiUrl(context, "invoice", invoiceId + "/createUpdateReceivable"));
            // Every charge goes to the same invoice URL, and the charge itself is named only by
            // ReceivableChargeID in the body.
            HttpPost httppost = new HttpPost(DbConnection.buildApiUrl(context, "invoice", invoiceId + "/updateCreateReceivable"));

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Numeric getters are turned into text by joining them with an empty string. The
                // keys match those CreateQuoteChargesTask sends, except that the ID key here is
                // ReceivableChargeID instead of QuoteChargeID.
                nameValuePairs.add(new BasicNameValuePair("ReceivableChargeID", receivable.getId() + ""));
                nameValuePairs.add(new BasicNameValuePair("ReceivableChargeTypeID", receivable.getTypeId() + ""));
                nameValuePairs.add(new BasicNameValuePair("Description", receivable.getDescription()));
                nameValuePairs.add(new BasicNameValuePair("Units", receivable.getUnits() + ""));
                nameValuePairs.add(new BasicNameValuePair("UnitRate", receivable.getUnitRate() + ""));
                nameValuePairs.add(new BasicNameValuePair("FSCChargable", receivable.getFscChargable() + ""));
                nameValuePairs.add(new BasicNameValuePair("Tax1TypeID", receivable.getTax1TypeId() + ""));
                nameValuePairs.add(new BasicNameValuePair("Tax1", receivable.getTax1() + ""));
                nameValuePairs.add(new BasicNameValuePair("Tax2TypeID", receivable.getTax2TypeId() + ""));
                nameValuePairs.add(new BasicNameValuePair("Tax2", receivable.getTax2() + ""));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = client.execute(httppost);
                JSONObject json = JsonResponse.toJsonObject(response);
                // A parsed reply that carries errors is treated like an exception: the flag is
                // cleared and the loop goes on to the next charge.
                if (!JsonResponse.hasNoErrors(json)) {
                    success = false;
                }

            } catch (Exception e) {
                Log.w("Receivable Error", e.toString());
                success = false;
            }
        }
        return null;
    }

    protected void onResult(Void response) {
        // context must be an Activity for the cast below; the screen closes only when no charge
        // failed.
        if (success) {
            ((Activity) context).finish();
        } else {
            Toast.makeText(context, "Error updating one more receivables, Please check created order", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendReceivables(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onResult(result);
    }
}
