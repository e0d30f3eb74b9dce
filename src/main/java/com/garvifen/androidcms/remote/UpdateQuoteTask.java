/*
 * Saves every header field of a quote as one form POST to the quote's update endpoint while a
 * progress dialog is shown. The fields are the customer and contacts, service and package details,
 * origin and destination, dates, and assigned staff. sendUpdate runs on the background thread and
 * leaves its outcome in success and the raw reply in response. onResult then runs on the UI thread
 * and closes the dialog. On success it starts CreateQuoteChargesTask for the charge list and, if
 * any charges were removed, DeleteChargesTask. On failure it shows the error message taken from
 * the server's reply.
 */
package com.garvifen.androidcms.remote;

import android.app.ProgressDialog;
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

public class UpdateQuoteTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    /**
     * Names the quote in the URL path and is passed on to CreateQuoteChargesTask; it is not sent
     * in the form body.
     */
    private String quoteId;
    private String customerId;
    private String contactId;
    private String contact2Id;
    private String serviceCodeId;
    private String commodity;
    /**
     * The package count, dimensions and weight are kept as text and sent exactly as given; nothing
     * here checks that they are numbers.
     */
    private String packages;
    private String packagesUom;
    private String length;
    private String width;
    private String height;
    private String weight;
    private String nmfcClass;
    private String originLocationId;
    private String originCompanyName;
    private String originAddress;
    private String originCity;
    private String originProvince;
    private String originCountry;
    private String originPostalCode;
    private String destLocationId;
    private String destCompanyName;
    private String destAddress;
    private String destCity;
    private String destProvince;
    private String destCountry;
    private String destPostalCode;
    private String shipDate;
    private String deliveryDate;
    private String followUpDate;
    private String effectiveDate;
    private String issueDate;
    private String expiryDate;
    private String salesRepId;
    private String accountRepId;
    private String assignedToId;
    private String branchId;
    /**
     * A raw list handed unchanged to CreateQuoteChargesTask, which casts each element to
     * ReceivableCharge.
     */
    private List charges;
    /**
     * Must be non-null, because onResult calls isEmpty on it after a successful update.
     */
    private List deletedChargeIds;
    /**
     * Kept as a field, unlike in the other tasks, so that onResult can pass the server's reply to
     * parseResultErrors for the failure message.
     */
    private HttpResponse response;
    private ProgressDialog pd;
    /**
     * False by default. Only a parsed reply without errors sets it true, so an exception leaves it
     * false.
     */
    private boolean success;

    /**
     * Stores each argument unchanged; no value is checked or converted before sendUpdate puts it
     * into the form.
     */
    public UpdateQuoteTask(Context context, String quoteId, String customerId, String contactId, String contact2Id, String serviceCodeId, String commodity, String packages, String packagesUom,
                           String length, String width, String height, String weight, String nmfcClass, String originLocationId, String originCompanyName, String originAddress, String originCity,
                           String originProvince, String originCountry, String originPostalCode, String destLocationId, String destCompanyName, String destAddress,
                           String destCity, String destProvince, String destCountry, String destPostalCode, String shipDate, String deliveryDate, String followUpDate,
                           String effectiveDate, String issueDate, String expiryDate, String salesRepId, String accountRepId, String assignedToId, String branchId, List charges, List deletedChargeIds) {
        this.context = context;
        this.quoteId = quoteId;
        this.customerId = customerId;
        this.contactId = contactId;
        this.contact2Id = contact2Id;
        this.serviceCodeId = serviceCodeId;
        this.commodity = commodity;
        this.packages = packages;
        this.packagesUom = packagesUom;
        this.length = length;
        this.width = width;
        this.height = height;
        this.weight = weight;
        this.nmfcClass = nmfcClass;
        this.originLocationId = originLocationId;
        this.originCompanyName = originCompanyName;
        this.originAddress = originAddress;
        this.originCity = originCity;
        this.originProvince = originProvince;
        this.originCountry = originCountry;
        this.originPostalCode = originPostalCode;
        this.destLocationId = destLocationId;
        this.destCompanyName = destCompanyName;
        this.destAddress = destAddress;
        this.destCity = destCity;
        this.destProvince = destProvince;
        this.destCountry = destCountry;
        this.destPostalCode = destPostalCode;
        this.shipDate = shipDate;
        this.deliveryDate = deliveryDate;
        this.followUpDate = followUpDate;
        this.effectiveDate = effectiveDate;
        this.issueDate = issueDate;
        this.expiryDate = expiryDate;
        this.salesRepId = salesRepId;
        this.accountRepId = accountRepId;
        this.assignedToId = assignedToId;
        this.branchId = branchId;
        this.charges = charges;
        this.deletedChargeIds = deletedChargeIds;
    }

    protected Void sendUpdate(Void... params) {
        HttpClient client = new DefaultHttpClient();
        Log.w("create", DbConnection.buildApiUrl(context, "quote", quoteId + "/update"));
        // The path passed to buildApiUrl is the quote ID followed by /update; for example, quoteId
        // "42" gives "42/update".
        HttpPost httppost = new HttpPost(DbConnection.buildApiUrl(context, "quote", quoteId + "/update"));

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Each key must match the name the update endpoint expects. The pairs are encoded in
            // the order they are added.
            nameValuePairs.add(new BasicNameValuePair("CustomerID", customerId));
            nameValuePairs.add(new BasicNameValuePair("ContactID", contactId));
            nameValuePairs.add(new BasicNameValuePair("Contact2ID", contact2Id));
            nameValuePairs.add(new BasicNameValuePair("ServiceCodeID", serviceCodeId));
            nameValuePairs.add(new BasicNameValuePair("Commodity", commodity));
            nameValuePairs.add(new BasicNameValuePair("Packages", packages));
            nameValuePairs.add(new BasicNameValuePair("PackagesUOM", packagesUom));
            nameValuePairs.add(new BasicNameValuePair("Length", length));
            nameValuePairs.add(new BasicNameValuePair("Width", width));
            nameValuePairs.add(new BasicNameValuePair("Height", height));
            nameValuePairs.add(new BasicNameValuePair("Weight", weight));
            nameValuePairs.add(new BasicNameValuePair("NMFCClass", nmfcClass));
            nameValuePairs.add(new BasicNameValuePair("OriginLocationID", originLocationId));
            nameValuePairs.add(new BasicNameValuePair("OriginCompanyName", originCompanyName));
            nameValuePairs.add(new BasicNameValuePair("OriginAddress", originAddress));
            nameValuePairs.add(new BasicNameValuePair("OriginCity", originCity));
            nameValuePairs.add(new BasicNameValuePair("OriginProvince", originProvince));
            nameValuePairs.add(new BasicNameValuePair("OriginCountry", originCountry));
            nameValuePairs.add(new BasicNameValuePair("OriginPostalCode", originPostalCode));
            nameValuePairs.add(new BasicNameValuePair("DestLocationID", destLocationId));
            nameValuePairs.add(new BasicNameValuePair("DestCompanyName", destCompanyName));
            nameValuePairs.add(new BasicNameValuePair("DestAddress", destAddress));
            nameValuePairs.add(new BasicNameValuePair("DestCity", destCity));
            nameValuePairs.add(new BasicNameValuePair("DestProvince", destProvince));
            nameValuePairs.add(new BasicNameValuePair("DestCountry", destCountry));
            nameValuePairs.add(new BasicNameValuePair("DestPostalCode", destPostalCode));
            nameValuePairs.add(new BasicNameValuePair("ShipDate", shipDate));
            nameValuePairs.add(new BasicNameValuePair("DeliveryDate", deliveryDate));
            nameValuePairs.add(new BasicNameValuePair("FollowUpDate", followUpDate));
            nameValuePairs.add(new BasicNameValuePair("EffectiveDate", effectiveDate));
            nameValuePairs.add(new BasicNameValuePair("ExpiryDate", expiryDate));
            nameValuePairs.add(new BasicNameValuePair("IssueDate", issueDate));
            nameValuePairs.add(new BasicNameValuePair("SalesRepID", salesRepId));
            nameValuePairs.add(new BasicNameValuePair("AccountRepID", accountRepId));
            nameValuePairs.add(new BasicNameValuePair("AssignedToID", assignedToId));
            nameValuePairs.add(new BasicNameValuePair("BranchID", branchId));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // The reply is assigned to the field rather than a local, so onResult on the UI thread
            // can read the same reply.
            response = client.execute(httppost);

            JSONObject json = JsonResponse.toJsonObject(response);

            // A reply that carries errors leaves success false, but the reply stays stored, so its
            // message can be shown later.
            if (JsonResponse.hasNoErrors(json)) {
                success = true;
            } else {
                success = false;
            }

        } catch (Exception e) {
            // The exception is logged and absorbed, and success keeps its earlier value, which is
            // false on a fresh task.
            Log.w("Quote Error", e.toString());
        }
        return null;
    }

    protected void onResult(Void response) {
        // pd was created in onPreExecute, which runs before the background work, so it is set by
        // now.
        pd.dismiss();
        if (success) {
            // Started only after the quote update succeeded. The charges go to their own task, and
            // the delete task runs only when a charge was removed.
            new CreateQuoteChargesTask(context, quoteId, charges).execute();
            if (!deletedChargeIds.isEmpty())
                new DeleteChargesTask(context, deletedChargeIds).execute();
            // This toast appears as soon as the follow-up tasks are started, before they report.
            // CreateQuoteChargesTask shows its own toast if any charge fails.
            Toast.makeText(context, "Successfully Updated Quote", Toast.LENGTH_SHORT).show();
        } else {
            // The message comes from the stored server reply through parseResultErrors, not from a
            // fixed string.
            Toast.makeText(context, JsonResponse.parseResultErrors(this.response).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This task owns the dialog and dismisses it in onResult whichever way the update ends.
        pd = ProgressDialog.show(context, "Quote", "Creating");
    }

    @Override
    protected Void doInBackground(Void... params) {
        // doInBackground only delegates. The request and the flag update are done in sendUpdate.
        return sendUpdate(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onResult(result);
    }
}
