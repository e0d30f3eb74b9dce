/*
 * Sends every charge of a quote to the quote's updateCharge endpoint, one form POST per charge, on
 * a background thread while a progress dialog is shown. onPreExecute opens the dialog,
 * doInBackground hands off to sendCharges, and onPostExecute calls onResult, which closes the
 * dialog. One success flag is shared by the whole loop and can only be cleared. A single rejected
 * or failed charge therefore brings up the error toast, even when the other charges were saved.
 */
package com.garvifen.androidcms.remote;

import android.app.ProgressDialog;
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

public class CreateQuoteChargesTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    /**
     * This is a raw list, and sendCharges casts each element to ReceivableCharge as it reads it.
     * That cast happens outside the try, so an element of any other type throws ClassCastException
     * out of doInBackground.
     */
    private List charges;
    /**
     * Starts true and is only ever set to false, so it means that no charge failed. An empty list
     * sends nothing and shows no toast.
     */
    private boolean success = true;
    private String quoteId;
    private ProgressDialog pd;

    public CreateQuoteChargesTask(Context context, String quoteId, List charges) {
        this.context = context;
        this.charges = charges;
        this.quoteId = quoteId;
    }

    protected Void sendCharges(Void... params) {
        // The try sits inside the loop, so a failure on one charge is recorded and the next charge
        // is still sent.
        for (ReceivableCharge receivable : (List<ReceivableCharge>) charges) {
            HttpClient client = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(DbConnection.buildApiUrl(context, "quote", quoteId + "/updateCharge"));

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Numeric getters are joined with an empty string to turn them into form text; the
                // charge is named by QuoteChargeID in the body.
                nameValuePairs.add(new BasicNameValuePair("QuoteChargeID", receivable.getId() + ""));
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

                // A reply that parses but reports errors counts as a failure, the same as an
                // exception.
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
        // pd is never null here, because AsyncTask runs onPreExecute, which creates it, before
        // doInBackground.
        pd.dismiss();
        if (!success) {
            Toast.makeText(context, "Error creating one more receivables, Please check created quote", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = ProgressDialog.show(context, "Receivables", "Creating Receivables");
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendCharges(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onResult(result);
    }
}
