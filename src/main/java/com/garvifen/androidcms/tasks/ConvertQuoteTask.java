package com.garvifen.androidcms.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garvifen.androidcms.activities.QuoteViewActivity;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Asks the server to convert a quote. On success it closes the calling screen when that is the
 * quote page; a failure is shown instead.
 */
public class ConvertQuoteTask extends AsyncTask < Void, Void, Void > {

	private ProgressDialog progressDialog;

	private String quoteId;
	private Context context;
	private String errorMessage;
	private boolean unused = false;
	private boolean failed = false;

	public ConvertQuoteTask(Context context, String quoteId) {
		this.quoteId = quoteId;
		this.context = context;
	}

	protected Void convertQuote(Void... params) {
		try {
			// Send an empty post request to convert quote to invoice
			HttpClient httpClient = new DefaultHttpClient();
			// The POST has no body; only the quote id in the path says what to convert.
			HttpPost httpPost = new HttpPost(DbConnection.buildApiUrl(context, "quote", quoteId
					+ "/convertToInvoice"));

			// A request error or a refusal sets failed and errorMessage.
			try {
				// Execute HTTP Post Request
				JSONObject json = JsonResponse.toJsonObject(httpClient.execute(httpPost));
				failed = !JsonResponse.hasNoErrors(json);
				errorMessage = JsonResponse.getErrorMessage(json);

			} catch (Exception e) {
				Log.w("Logout Error", e.toString());
				errorMessage = e.toString();
				failed = true;
			}
		} catch (Exception e) {
			Log.w("QuoteConvert", e.toString());
			errorMessage = e.toString();
			failed = true;
		}

		return null;
	}

	protected void finishConversion(Void result) {
		super.onPostExecute(result);

		// On success the quote page is finished; the quote list's main screen stays open.
		progressDialog.dismiss();

		if (failed)
			Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
		else if (context instanceof QuoteViewActivity)
			((Activity) context).finish();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return convertQuote(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishConversion(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = ProgressDialog.show(context, "Quote",
				"Converting Quote to Order");
	}

}
