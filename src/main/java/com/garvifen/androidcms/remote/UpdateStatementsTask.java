/*
 * Saves a customer's field values to the server, one POST per FieldEntry, on a background thread.
 * The progress dialog appears in onPreExecute and is dismissed in onStatementsUpdated. When every
 * update succeeds, the calling Activity is closed; otherwise a toast is shown. The requests run in
 * list order, and a failure does not stop the later ones.
 */
package com.garvifen.androidcms.remote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.model.FieldEntry;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateStatementsTask extends AsyncTask<Void, Void, Void>{

	private Context context;	
	/**
	 * Raw ArrayList; updateStatements casts its elements to FieldEntry.
	 */
	private ArrayList statements;
	private String customerId;
	private ProgressDialog progressDialog;
	/**
	 * Starts true and is only cleared, so an empty list sends nothing and closes the activity.
	 */
	private boolean success = true;
	
	public UpdateStatementsTask (Context context, String customerId, ArrayList statements) {
		this.context = context;		
		this.statements = statements;
		this.customerId = customerId;
		
	}
	
	protected void onStatementsUpdated(Void result) {
		progressDialog.dismiss();
		// On success the context is cast to Activity, so this task needs an Activity to finish.
		if (success) {
			((Activity) context).finish();
		} else {
			Toast.makeText(context, "Failed to update Customer Credit" , Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(context, "Location", "Updating data");
	}

	@Override
	protected void onPostExecute(Void result) {
		onStatementsUpdated(result);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return updateStatements(arg0);
	}
	
	protected Void updateStatements(Void... arg0) {
		// The cast is unchecked. A list element that is not a FieldEntry throws here, outside
		// the try, and ends the task with an exception.
		for (FieldEntry loc : (ArrayList<FieldEntry>) statements) {
		HttpClient httpClient = new DefaultHttpClient();
		Log.w("updateStatement", com.garvifen.androidcms.net.DbConnection.buildApiUrl(context, "customer", customerId + "/" + loc.getField()));
		// The entry's field name becomes the last path part after the customer id. With customerId
		// "7" and field "Balance", the path part is "7/Balance".
		HttpPost httpPost = new HttpPost(com.garvifen.androidcms.net.DbConnection.buildApiUrl(context, "customer", customerId + "/" + loc.getField()));



			JSONObject jsonObject;
			try {
				List nameValuePairs = new ArrayList();
				// Only the value is sent, under the single key "value"; the field name travels in
				// the URL.
				nameValuePairs.add(new BasicNameValuePair("value", loc.getValue()));
				Log.w("value", loc.getValue());
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				jsonObject = com.garvifen.androidcms.net.JsonResponse.toJsonObject(response);
				// Clears the flag on an error response and never sets it back, the same effect as
				// the &= in the other tasks.
				if (!com.garvifen.androidcms.net.JsonResponse.hasNoErrors(jsonObject)) {
					success = false;
				}

			} catch (Exception e) {
				// A failed request or parse marks the whole update failed, and the loop goes on to
				// the next entry.
				Log.w("Location Update", e.toString());
				success = false;
			}
		}
		return null;
	}
	
	
	
}
