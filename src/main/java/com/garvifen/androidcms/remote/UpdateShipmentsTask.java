/*
 * Sends every shipment of an invoice to the server in the background and reports, after all have
 * been sent, whether any of them failed. doInBackground runs updateShipments, which folds each
 * reply into one shared success flag, and onPostExecute passes to showResult, which toasts only
 * when that flag is false. The list is read on the background thread while the task runs.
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

import com.garvifen.androidcms.model.Shipment;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;

/**
 * Posts each shipment in the list to invoice/<invoiceId>/updateCreateShipment, one request and one
 * new client per shipment, in list order. No progress dialog is shown.
 */
public class UpdateShipmentsTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private List shipments;
    private String invoiceId;
    /**
     * Starts true only for a non-empty list and is ANDed with each reply, so it ends true only if
     * every shipment succeeded.
     */
    private boolean success;

    public UpdateShipmentsTask(Context context, List shipments, String invoiceId) {
        this.context = context;
        this.shipments = shipments;
        this.invoiceId = invoiceId;
    }

    protected Void updateShipments(Void... params) {

        // An empty list sets success false up front, so the error toast appears even though
        // nothing was sent; e.g. zero shipments give false, while three shipments all replying
        // without errors give true.
        success = !shipments.isEmpty();
        // Every element must be a Shipment; the cast happens outside the try, so a wrong element
        // is not caught by the handler below.
        for (Shipment shipment : (List<Shipment>) shipments) {
            Log.w("create", DbConnection.buildApiUrl(context, "invoice", invoiceId + "/createShipment"));
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(DbConnection.buildApiUrl(context, "invoice", invoiceId + "/updateCreateShipment"));
            try {
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                // Numeric fields become strings by concatenation with the empty string, so a count
                // of 3 is sent as "3".
                pairs.add(new BasicNameValuePair("ShipmentID", "" + shipment.getShipmentId()));
                pairs.add(new BasicNameValuePair("Description", shipment.getDescription()));
                pairs.add(new BasicNameValuePair("Packages", "" + shipment.getPackages()));
                pairs.add(new BasicNameValuePair("PackagesUOM", "" + shipment.getPackagesUom()));
                pairs.add(new BasicNameValuePair("Length", "" + shipment.getLength()));
                pairs.add(new BasicNameValuePair("Width", "" + shipment.getWidth()));
                pairs.add(new BasicNameValuePair("Height", "" + shipment.getHeight()));
                pairs.add(new BasicNameValuePair("Weight", "" + shipment.getWeight()));
                pairs.add(new BasicNameValuePair("Equipment", shipment.getEquipment()));
                pairs.add(new BasicNameValuePair("LoadType", "" + shipment.getLoadType()));
                pairs.add(new BasicNameValuePair("CommodityValue", "" + shipment.getCommodityValue()));
                pairs.add(new BasicNameValuePair("ShipLocationTemplateID", "" + shipment.getShipLocationTemplateId()));
                // A ship date held as the literal text "null" is sent as an empty string, and any
                // other text is sent unchanged; getShipDate must not return null, since compareTo
                // is called on it.
                pairs.add(new BasicNameValuePair("ShipDate", (shipment.getShipDate().compareTo("null") == 0 ? "" : shipment.getShipDate())));
                pairs.add(new BasicNameValuePair("ShipAppointment", "" + shipment.getShipAppointment()));
                pairs.add(new BasicNameValuePair("ShipRefNum", shipment.getShipRefNum()));
                pairs.add(new BasicNameValuePair("ConsLocationTemplateID", "" + shipment.getConsLocationTemplateId()));

                // Same rule as the ship date: the text "null" is sent as an empty string.
                pairs.add(new BasicNameValuePair("ConsDate", (shipment.getConsDate().compareTo("null") == 0) ? "" : shipment.getConsDate()));
                pairs.add(new BasicNameValuePair("ConsAppointment", "" + shipment.getConsAppointment()));
                pairs.add(new BasicNameValuePair("ConsRefNum", shipment.getConsRefNum()));
                pairs.add(new BasicNameValuePair("UserDef1", shipment.getUserDef1()));
                pairs.add(new BasicNameValuePair("UserDef2", shipment.getUserDef2()));
                pairs.add(new BasicNameValuePair("UserDef3", shipment.getUserDef3()));
                pairs.add(new BasicNameValuePair("UserDef4", shipment.getUserDef4()));
                pairs.add(new BasicNameValuePair("UserDef5", shipment.getUserDef5()));
                pairs.add(new BasicNameValuePair("UserDefFlag1", "" + shipment.getUserDefFlag1()));
                pairs.add(new BasicNameValuePair("UserDefFlag2", "" + shipment.getUserDefFlag2()));
                pairs.add(new BasicNameValuePair("UserDefFlag3", "" + shipment.getUserDefFlag3()));
                pairs.add(new BasicNameValuePair("UserDefFlag4", "" + shipment.getUserDefFlag4()));

                post.setEntity(new UrlEncodedFormEntity(pairs));


                // Each request blocks on the background thread until its reply arrives, and its
                // outcome is folded in before the next shipment is built.
                HttpResponse response = client.execute(post);
                JSONObject json = JsonResponse.toJsonObject(response);
                // Using &= makes one failure stick: once false, later successful replies cannot
                // set it back to true.
                success &= JsonResponse.hasNoErrors(json);
            } catch (Exception e) {
                Log.w("Location Error", e.toString());
                // An exception also marks failure, and the loop carries on with the next shipment
                // instead of stopping.
                success = false;
            }
        }

        return null;
    }

    /**
     * Nothing is shown when every shipment succeeded.
     */
    protected void showResult(Void result) {
        if (!success) {
            // One general message covers any number of failures; which shipment failed is not
            // reported.
            Toast.makeText(context, "Error updating one more shipments, Please check created order", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Void doInBackground(Void... args) {
        return updateShipments(args);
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
