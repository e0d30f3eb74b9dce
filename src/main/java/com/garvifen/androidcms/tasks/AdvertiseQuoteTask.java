/*
 * Sends a quote's advertise or unadvertise request on a background thread behind a progress
 * dialog. advertiseLoad posts an empty form to the quote AdvertiseLoad endpoint, recording whether
 * the JSON reply had no errors in success and its error text in message; showResult dismisses the
 * dialog and toasts either that message or a success text chosen by unadvertise, which does not
 * change the request.
 */
package com.garvifen.androidcms.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.activities.QuoteViewActivity;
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

public class AdvertiseQuoteTask extends AsyncTask < Void, Void, Boolean > {

	private Context context;
	private String quoteId = "";
	private HttpResponse response;

	private String message = "";
	private boolean success;
	private boolean unadvertise;
	private ProgressDialog progressDialog;
	/**
	 * Left null by the three-argument constructor; set it to QuoteViewActivity only when context
	 * is that activity, because success casts context to it to call toggleAdvertised.
	 */
	ActivityName source;

	public AdvertiseQuoteTask(Context context, String quoteId, boolean unadvertise) {
		this.context = context;
		this.quoteId = quoteId;
		this.unadvertise = unadvertise;
	}

	public AdvertiseQuoteTask(Context context, String quoteId, boolean unadvertise,
			ActivityName source) {
		this.context = context;
		this.quoteId = quoteId;
		this.unadvertise = unadvertise;
		this.source = source;
	}

	protected Boolean advertiseLoad(Void... params) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(DbConnection.buildApiUrl(context, "quote", quoteId
				+ "/AdvertiseLoad"));

		try {
			ArrayList < NameValuePair > postParameters = new ArrayList < NameValuePair >();
			httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
			// An exception here is only logged; success then stays false on a fresh task and
			// message keeps its last value, so the failure toast appears.
			response = httpClient.execute(httpPost);

			JSONObject json = JsonResponse.toJsonObject(response);

			success = JsonResponse.hasNoErrors(json);
			message = JsonResponse.getErrorMessage(json);
		} catch (Exception e) {
			Log.w("Advertise Error", e.toString());
		}

		return null;
	}

	/**
	 * Ignores result, which advertiseLoad always returns as null, and reads the fields set in the
	 * background instead.
	 */
	protected void showResult(Boolean result) {
		progressDialog.dismiss();

		if (!success) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		} else {
			if (source == ActivityName.QuoteViewActivity) {
				((QuoteViewActivity) context).toggleAdvertised();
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

		progressDialog = ProgressDialog
				.show(
						context,
						"Advertise Loading",
						"Checking your permission and attempting to push");
	}

}
