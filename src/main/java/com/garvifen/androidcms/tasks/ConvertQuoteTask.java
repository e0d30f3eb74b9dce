package com.garvifen.androidcms.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garvifen.androidcms.activities.QuoteViewActivity;
import com.garvifen.androidcms.net.DbConnection;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Asks the server to convert a quote, then closes the calling screen when that is the quote page.
 */
public class ConvertQuoteTask extends AsyncTask < Void, Void, Void > {

	private ProgressDialog progressDialog;

	private String quoteId;
	private Context context;
	private String errorMessage;
	private boolean unused = false;
	private boolean failed = false;

	public ConvertQuoteTask(Context c, String id) {
		quoteId = id;
		context = c;
	}

	protected Void convertQuote(Void... params) {
		try {
			// Send an empty post request to convert quote to invoice
			HttpClient httpClient = new DefaultHttpClient();
			// The POST has no body; only the quote id in the path says what to convert.
			HttpPost httpPost = new HttpPost(DbConnection.buildApiUrl(context, "quote", quoteId
					+ "/convertToInvoice"));

			// Request errors are caught and logged here, so they never set failed or errorMessage.
			try {
				// Execute HTTP Post Request
				httpClient.execute(httpPost);

			} catch (Exception e) {
				Log.w("Logout Error", e.toString());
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

		// The quote page is finished whatever the outcome; the quote list's main screen stays open.
		progressDialog.dismiss();

		if (context instanceof QuoteViewActivity)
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
