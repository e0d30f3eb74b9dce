/*
 * Posts each receivable charge to the server as a separate form request under one invoice id. The
 * requests run one after another on a background thread. When every request succeeds, the calling
 * Activity is closed; otherwise an error toast is shown. CreateShipmentsTask starts this task
 * after its shipments succeed.
 */
package com.garvifen.androidcms.remote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.model.ReceivableCharge;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CreateReceivablesForInvoiceTask extends AsyncTask<Void, Void, Void>{
	
	private Context context;
	/**
	 * Raw list; createReceivables casts each element to ReceivableCharge.
	 */
	private List receivables;
	private String invoiceId;
	private ProgressDialog progressDialog;
	
	/**
	 * Starts true and is only ever cleared. An empty list therefore sends nothing and still closes
	 * the activity.
	 */
	private boolean success = true;
	
	public CreateReceivablesForInvoiceTask (Context context, List receivables, String invoiceId) {
		this.context = context;
		this.receivables = receivables;
		this.invoiceId = invoiceId;
	}
	
	protected Void createReceivables(Void... arg0) {
		// Each charge gets its own client and request. A failed charge does not stop the loop:
		// with three charges where the second fails, the third is still sent and success ends
		// false.
		for (ReceivableCharge r : (List<ReceivableCharge>)receivables) {
		
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(com.garvifen.androidcms.net.DbConnection.buildApiUrl(context, 
					"invoice", invoiceId + "/createReceivable"));
			
			
		
			JSONObject jsonObject;
			try {
				List nameValuePairs = new ArrayList();
				// Non-string getter values are turned into text by concatenating with "", so an
				// int 3 is sent as "3".
				nameValuePairs.add(new BasicNameValuePair("ReceivableChargeTypeID", 
						r.getTypeId() + ""));
				nameValuePairs.add(new BasicNameValuePair("Description", r.getDescription()));
				nameValuePairs.add(new BasicNameValuePair("Units", r.getUnits() + ""));
				nameValuePairs.add(new BasicNameValuePair("UnitRate", r.getUnitRate() + ""));
				nameValuePairs.add(new BasicNameValuePair("FSCChargable", r.getFscChargable() + ""));
				nameValuePairs.add(new BasicNameValuePair("Tax1TypeID", r.getTax1TypeId() + ""));
				nameValuePairs.add(new BasicNameValuePair("Tax1", r.getTax1() + ""));
				nameValuePairs.add(new BasicNameValuePair("Tax2TypeID", r.getTax2TypeId() + ""));
				nameValuePairs.add(new BasicNameValuePair("Tax2", r.getTax2() + ""));
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				jsonObject = com.garvifen.androidcms.net.JsonResponse.toJsonObject(response);
				// The &= keeps any earlier failure. A later success cannot set the flag back to
				// true.
				success &= com.garvifen.androidcms.net.JsonResponse.hasNoErrors(jsonObject) ;
				

			} catch (Exception e) {
				Log.w("Receivable Error", e.toString());
				// A network, encoding or parse error counts as a failed charge, and the loop moves
				// on.
				success = false;
			}
		}
		return null;
	}
	
	protected void onReceivablesCreated(Void result) {
		progressDialog.dismiss();
		// The context must be an Activity here; any other Context fails the cast.
		if (success) {
			((Activity) context).finish();
		} else {
			// The toast does not say which charge failed, and charges already created stay on the
			// server.
			Toast.makeText(context, "Error creating one more receivables, Please check created order" , Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return createReceivables(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		onReceivablesCreated(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(context, "Receivables", "Creating Receivables");
	}

}
