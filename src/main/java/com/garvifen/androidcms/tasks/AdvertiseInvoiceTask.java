/*
 * Asks the server, off the UI thread, to advertise or withdraw an invoice group's load, showing a
 * progress dialog meanwhile. advertiseLoad posts an empty form to the invoice AdvertiseLoad
 * endpoint and stores the outcome in advertised and message; showResult then dismisses the dialog
 * and reports with a toast. The request is the same either way: unadvertise only picks the success
 * text.
 */
package com.garvifen.androidcms.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.activities.OrderViewActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class AdvertiseInvoiceTask extends AsyncTask < Void, Void, Boolean > {

	private Context context;
	private String invoiceGroupId = "";
	private HttpResponse response;

	private String message = "";
	private boolean advertised;
	private boolean unadvertise;
	private ProgressDialog progressDialog;
	/**
	 * When this is OrderViewActivity, context must be that activity, since a success casts it to
	 * call toggleAdvertised; the three-argument constructor leaves it null.
	 */
	ActivityName source;

	public AdvertiseInvoiceTask(Context context, String invoiceGroupId, boolean unadvertise) {
		this.context = context;
		this.invoiceGroupId = invoiceGroupId;
		this.unadvertise = unadvertise;
	}

	public AdvertiseInvoiceTask(Context context, String invoiceGroupId, boolean unadvertise,
			ActivityName source) {
		this.context = context;
		this.invoiceGroupId = invoiceGroupId;
		this.unadvertise = unadvertise;
		this.source = source;
	}

	protected Boolean advertiseLoad(Void... params) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(DbConnection.buildApiUrl(context, "invoice", invoiceGroupId
				+ "/AdvertiseLoad"));

		try {
			ArrayList < NameValuePair > postParameters = new ArrayList < NameValuePair >();
			httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
			response = httpClient.execute(httpPost);

			JSONObject json = JsonResponse.toJsonObject(response);

			// If execute or toJsonObject throws, advertised keeps its prior value, false for a new
			// task, so the failure toast shows.
			advertised = JsonResponse.hasNoErrors(json);
			message = JsonResponse.getErrorMessage(json);
		} catch (Exception e) {
			Log.w("Advertise Error", e.toString());
		}

		// The outcome travels in fields, not the return value, so onPostExecute's result is always
		// null.
		return null;
	}

	protected void showResult(Boolean result) {
		progressDialog.dismiss();

		if (!advertised) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		} else {
			if (source == ActivityName.OrderViewActivity) {
				((OrderViewActivity) context).toggleAdvertised();
			}

			if (!unadvertise) {
				Toast.makeText(context, "Load Advertised", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(context, "Load no longer Advertised",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return advertiseLoad(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Runs on the UI thread before doInBackground, so the dialog exists by the time showResult
		// dismisses it.
		progressDialog = ProgressDialog
				.show(
						context,
						"Advertise Loading",
						"Checking your permission and attempting to push");
	}

}
