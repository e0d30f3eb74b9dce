/*
 * Sends one HTTP DELETE per quote charge id, in list order, on a background thread. It then shows
 * a toast for success or failure. There is no progress dialog, and the activity is not closed. So
 * callers stay on their screen while the deletes run.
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

public class DeleteChargesTask extends AsyncTask<Void, Void, Void>{
	/**
	 * Raw list; the loop unboxes each element to int.
	 */
	private List chargeIds;
	private Context context;
	
	/**
	 * False for an empty id list, which would report "Failed to delete Receivable";
	 * UpdateQuoteTask starts this task only with ids.
	 */
	private boolean success;
	
	public DeleteChargesTask(Context context, List chargeIds) {
		this.context = context;
		this.chargeIds  = chargeIds;
	}
	
	protected Void deleteCharges(Void... arg0) {
		success = !chargeIds.isEmpty();
		// The cast and unboxing happen outside the try. A null or non-Integer element throws and
		// ends the task instead of being counted as a failure.
		for (int idNum : (List<Integer>)chargeIds) {
			HttpClient httpClient = new DefaultHttpClient();
			Log.w("deleteCharge", com.garvifen.androidcms.net.DbConnection.buildApiUrl(context, "QuoteCharge"
					, idNum + ""));
			// The id becomes the last path part under "QuoteCharge"; the request has no body.
			HttpDelete httpDelete = new HttpDelete(com.garvifen.androidcms.net.DbConnection.buildApiUrl(context, "QuoteCharge"
					, idNum + ""));


			JSONObject jsonObject;
			try {
				HttpResponse response = httpClient.execute(httpDelete);
				jsonObject = com.garvifen.androidcms.net.JsonResponse.toJsonObject(response);
				// Every id is tried even after a failure. Once cleared, the flag stays false.
				success &= com.garvifen.androidcms.net.JsonResponse.hasNoErrors(jsonObject);
			} catch (Exception e) {
				Log.w("DeleteRec", e.toString());
				success = false;

			}
		}
		return null;
	}
	
	protected void onChargesDeleted(Void result) {
		// Unlike the receivable and shipment delete tasks, this method shows a toast for failure
		// as well as success.
		if (success) {
			Toast.makeText(context, "Successfully deleted Receivables", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "Failed to delete Receivable", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return deleteCharges(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		onChargesDeleted(result);
	}

	@Override
	protected void onPreExecute() {
		// No dialog is shown, so onChargesDeleted has nothing to dismiss.
		super.onPreExecute();
	}
}
