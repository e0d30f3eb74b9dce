/*
 * Posts each shipment of an invoice to the server as its own form request, in list order, on a
 * background thread. If every shipment succeeds, it starts CreateReceivablesForInvoiceTask with
 * the receivables and the same invoice id. That task closes the activity, so shipments are always
 * created before receivables. Any failure stops the chain with a toast, and the receivables are
 * not sent.
 */
package com.garvifen.androidcms.remote;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.model.Shipment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CreateShipmentsTask extends AsyncTask<Void, Void, Void>{
	
	private Context context;
	private List shipments;
	/**
	 * Never sent by this task; it is only passed on to CreateReceivablesForInvoiceTask after the
	 * shipments succeed.
	 */
	private List receivables;
	/**
	 * Used as the path part for each shipment request, and passed unchanged to the receivables
	 * task.
	 */
	private String invoiceId;
	private ProgressDialog progressDialog;
	
	/**
	 * False for an empty shipment list, unlike the receivable tasks. An empty list therefore shows
	 * the error toast, and the receivables are never created.
	 */
	private boolean success;
	
	public CreateShipmentsTask(Context context, List shipments, String invoiceId, List receivables) {
		this.context = context;
		this.shipments = shipments;
		this.invoiceId = invoiceId;
		this.receivables = receivables;
	}
	
	protected Void createShipments(Void... arg0) {
		// Set here, not in a field initializer. Each run starts from the emptiness of the list,
		// and then the loop can only clear the flag.
		success = !shipments.isEmpty();
		// Elements are cast to Shipment. Each shipment is sent with its own client and request, so
		// one failing does not stop the rest.
		for (Shipment s : (List<Shipment>)shipments) {
			Log.w("create", com.garvifen.androidcms.net.DbConnection.buildApiUrl(context, 
					"invoice", invoiceId + "/createShipment"));
			
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(com.garvifen.androidcms.net.DbConnection.buildApiUrl(context, "invoice",  
					 invoiceId + "/createShipment"));
			
			
		
			JSONObject jsonObject;
			try {
				// Twenty-seven fields per shipment. Non-string getters are made into text with
				// +"", so a weight of 40 goes out as "40".
				List nameValuePairs = new ArrayList();
				nameValuePairs.add(new BasicNameValuePair("Description",  
						s.getDescription()));
				nameValuePairs.add(new BasicNameValuePair("Packages", s.getPackages() +""));
				nameValuePairs.add(new BasicNameValuePair("PackagesUOM", s.getPackagesUom() +""));
				nameValuePairs.add(new BasicNameValuePair("Length", s.getLength() +""));
				nameValuePairs.add(new BasicNameValuePair("Width", s.getWidth() +""));
				nameValuePairs.add(new BasicNameValuePair("Height", s.getHeight() +""));
				nameValuePairs.add(new BasicNameValuePair("Weight", s.getWeight() +""));
				nameValuePairs.add(new BasicNameValuePair("Equipment", s.getEquipment()));
				nameValuePairs.add(new BasicNameValuePair("LoadType", s.getLoadType() +""));
				nameValuePairs.add(new BasicNameValuePair("CommodityValue", s.getCommodityValue() +""));
				nameValuePairs.add(new BasicNameValuePair("ShipLocationTemplateID", s.getShipLocationTemplateId() +""));
				nameValuePairs.add(new BasicNameValuePair("ShipDate", s.getShipDate()));
				nameValuePairs.add(new BasicNameValuePair("ShipAppointment", s.getShipAppointment() +""));
				nameValuePairs.add(new BasicNameValuePair("ShipRefNum", s.getShipRefNum()));
				nameValuePairs.add(new BasicNameValuePair("ConsLocationTemplateID", s.getConsLocationTemplateId() +""));
				nameValuePairs.add(new BasicNameValuePair("ConsDate", s.getConsDate()));
				nameValuePairs.add(new BasicNameValuePair("ConsAppointment", s.getConsAppointment() +""));
				nameValuePairs.add(new BasicNameValuePair("ConsRefNum", s.getConsRefNum()));
				nameValuePairs.add(new BasicNameValuePair("UserDef1", s.getUserDef1()));
				nameValuePairs.add(new BasicNameValuePair("UserDef2", s.getUserDef2()));
				nameValuePairs.add(new BasicNameValuePair("UserDef3", s.getUserDef3()));
				nameValuePairs.add(new BasicNameValuePair("UserDef4", s.getUserDef4()));
				nameValuePairs.add(new BasicNameValuePair("UserDef5", s.getUserDef5()));
				nameValuePairs.add(new BasicNameValuePair("UserDefFlag1", s.getUserDefFlag1() +""));
				nameValuePairs.add(new BasicNameValuePair("UserDefFlag2", s.getUserDefFlag2() +""));
				nameValuePairs.add(new BasicNameValuePair("UserDefFlag3", s.getUserDefFlag3() +""));
				nameValuePairs.add(new BasicNameValuePair("UserDefFlag4", s.getUserDefFlag4() +""));

				
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				jsonObject = com.garvifen.androidcms.net.JsonResponse.toJsonObject(response);
				// With &=, one error response among the shipments keeps success false for the
				// whole run.
				success &= com.garvifen.androidcms.net.JsonResponse.hasNoErrors(jsonObject);
				

			} catch (Exception e) {
				// A thrown exception marks the run failed, and the loop carries on with the next
				// shipment.
				Log.w("Location Error", e.toString());
				success = false;
			}
		}
		return null;
	}
	
	protected void onShipmentsCreated(Void result) {
		// Dismissed before the receivables task starts, because that task opens its own progress
		// dialog.
		progressDialog.dismiss();
		if (success) {
			
			// The context is handed on, and the receivables task casts it to Activity when it
			// succeeds.
			new CreateReceivablesForInvoiceTask(context, receivables, invoiceId).execute();

		} else {
			// Shipments created before the failure remain on the server, and no receivables are
			// sent.
			Toast.makeText(context, "Error creating one more shipments, Please check created order" , Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return createShipments(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		onShipmentsCreated(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the UI thread before the background loop starts, and dismissed in
		// onShipmentsCreated.
		progressDialog = ProgressDialog.show(context, "Shipment", "Creating shipments");
	}

}
