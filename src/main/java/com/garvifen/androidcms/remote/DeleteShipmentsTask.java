/*
 * Deletes shipments by id, one HTTP DELETE per id, in list order, on a background thread. A toast
 * confirms only a full success. No dialog is shown and the activity is not closed.
 */
package com.garvifen.androidcms.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class DeleteShipmentsTask extends AsyncTask<Void, Void, Void>{
	private List shipmentIds;
	private Context context;
	
	/**
	 * False for an empty id list, so it shows no message.
	 */
	private boolean success;
	
	public DeleteShipmentsTask(Context context, List shipmentIds) {
		this.context = context;
		this.shipmentIds  = shipmentIds;
	}
	
	protected Void deleteShipments(Void... arg0) {
		success = !shipmentIds.isEmpty();
		// Unboxing to int happens outside the try, so a null id throws rather than counting as a
		// failed delete.
		for (int idNum : (List<Integer>)shipmentIds) {
			HttpClient httpClient = new DefaultHttpClient();
			// The id is appended under "shipment" to build the URL, and no body is sent.
			HttpDelete httpDelete = new HttpDelete(com.garvifen.androidcms.net.DbConnection.buildApiUrl(context, "shipment"
					, idNum + ""));


			JSONObject jsonObject;
			try {
				HttpResponse response = httpClient.execute(httpDelete);
				jsonObject = com.garvifen.androidcms.net.JsonResponse.toJsonObject(response);
				success &= com.garvifen.androidcms.net.JsonResponse.hasNoErrors(jsonObject);
			} catch (Exception e) {
				// An exception marks the run as failed, and the loop continues with the remaining
				// ids.
				Log.w("Order Error", e.toString());
				success = false;

			}
		}
		return null;
	}
	
	protected void onShipmentsDeleted(Void result) {
		// A failed run shows no toast, so failures are visible only in the log.
		if (success) {
			Toast.makeText(context, "Successfully deleted shipments", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return deleteShipments(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		onShipmentsDeleted(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
