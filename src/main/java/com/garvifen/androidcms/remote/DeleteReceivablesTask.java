/*
 * Deletes receivable charges by sending one HTTP DELETE per id, in list order, on a background
 * thread. Only a full success is reported, with a toast. No dialog is shown and the calling screen
 * stays open.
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

public class DeleteReceivablesTask extends AsyncTask<Void, Void, Void>{
	private List receivableIds;
	private Context context;
	
	/**
	 * False for an empty id list, so it shows no message at all.
	 */
	private boolean success;
	
	public DeleteReceivablesTask(Context context, List receivableIds) {
		this.context = context;
		this.receivableIds  = receivableIds;
	}
	
	protected Void deleteReceivables(Void... arg0) {
		success = !receivableIds.isEmpty();
		// Each element is cast to Integer and unboxed outside the try, so a null element throws
		// and ends the task.
		for (int idNum : (List<Integer>)receivableIds) {
			HttpClient httpClient = new DefaultHttpClient();
			Log.w("deleteRec", com.garvifen.androidcms.net.DbConnection.buildApiUrl(context, "receivableCharge"
					, idNum + ""));
				// The path is "receivableCharge" followed by the id; the request has no body.
				HttpDelete httpDelete = new HttpDelete(com.garvifen.androidcms.net.DbConnection.buildApiUrl(context, "receivableCharge"
						, idNum + ""));


			JSONObject jsonObject;
			try {
				HttpResponse response = httpClient.execute(httpDelete);
				jsonObject = com.garvifen.androidcms.net.JsonResponse.toJsonObject(response);
				// Later deletes still run after a failure; the &= only keeps the result false.
				success &= com.garvifen.androidcms.net.JsonResponse.hasNoErrors(jsonObject);
			} catch (Exception e) {
				Log.w("DeleteRec", e.toString());
				success = false;

			}
		}
		return null;
	}
	
	protected void onReceivablesDeleted(Void result) {
		// When any delete fails, nothing is shown; only full success gives feedback.
		if (success) {
			Toast.makeText(context, "Successfully deleted Receivables", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return deleteReceivables(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		onReceivablesDeleted(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
