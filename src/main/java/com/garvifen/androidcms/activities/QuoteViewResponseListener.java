/*
 * Renders a quote's charges into the quote view's receivable table once the server responds. It
 * hides the progress bar, then appends a bold "Charge Types" header, one row per data object with
 * its description and its subtotal plus both taxes, and finally subtotal, tax and outstanding
 * rows. Each new cell copies the layout params of two existing commodity labels, so the added rows
 * line up with the rest of the screen. Rows are only appended, so a second response adds a second
 * copy.
 */
package com.garvifen.androidcms.activities;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.Response;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.net.AppUtils;
import com.garvifen.androidcms.net.DbConnection;
import com.garvifen.androidcms.net.JsonResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

class QuoteViewResponseListener implements Response.Listener<JSONObject> {

	final QuoteViewActivity quoteViewActivity;

	QuoteViewResponseListener(QuoteViewActivity quoteViewActivity) {
		this.quoteViewActivity = quoteViewActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleQuoteResponse(response);
	}

	public void handleQuoteResponse(JSONObject response) {
		
		try {
			((ProgressBar)quoteViewActivity.findViewById(R.id.quoteViewProgressBar)).setVisibility(View.GONE);
			// The totals sum the unrounded values; rounding to 2 places happens only when each
			// figure is shown.
			Double total_subtotal = 0.0;
			Double total_tax = 0.0;
			Double total_outstanding = 0.0;
			// The "0.00" pattern always prints two decimals and at least one integer digit, so 0.5
			// becomes "0.50".
			DecimalFormat df = new DecimalFormat("0.00");
			try {

				TableLayout table_layout = (TableLayout) quoteViewActivity.findViewById(R.id.quoteViewReceivableTable);
				TextView label_view = (TextView) quoteViewActivity.findViewById(R.id.quoteViewShipmentCommodityLabel);
				TextView text_view = (TextView) quoteViewActivity.findViewById(R.id.quoteViewShipmentCommodityInfoLabel);

				TextView chargeHeader = new TextView(quoteViewActivity);
				chargeHeader.setText("    Charge Types");
				chargeHeader.setTypeface(null, Typeface.BOLD);
				table_layout.addView(chargeHeader);
				
				
				ArrayList<JSONObject> array = JsonResponse.dataObjects(response);
				// Each field is read as text and parsed, so a "null" or missing value throws here;
				// the loop stops, rows already added stay, and the totals rows and connection test
				// below are skipped.
				for (JSONObject jObj : array) {
					TextView rightTextView = new TextView(quoteViewActivity);
					TextView leftTextView = new TextView(quoteViewActivity);
					TableRow tableRow = new TableRow(quoteViewActivity);
					leftTextView.setText("         " + jObj.getString("Description"));
					// Example: Subtotal "100.00", Tax1 "5.00" and Tax2 "7.50" give a sum of 112.5,
					// which is rounded by AppUtils.roundTo and shown with two decimals, and they
					// add 100, 12.5 and 112.5 to the three totals.
					rightTextView.setText("$" + df.format(AppUtils.roundTo((Double.parseDouble(jObj
							.getString("Subtotal")) + Double.parseDouble(jObj
									.getString("Tax1")) + Double.parseDouble(jObj
											.getString("Tax2"))), 2)));

					leftTextView.setLayoutParams(label_view.getLayoutParams());
					rightTextView
							.setLayoutParams(text_view.getLayoutParams());

					tableRow.addView(leftTextView);
					tableRow.addView(rightTextView);
					table_layout.addView(tableRow);
					
					total_subtotal += Double.parseDouble(jObj
							.getString("Subtotal"));
					total_tax += Double.parseDouble(jObj
							.getString("Tax1")) + Double.parseDouble(jObj
									.getString("Tax2"));
					// Outstanding equals subtotal plus tax, but it is kept as its own running sum
					// rather than added up at the end.
					total_outstanding += ( Double.parseDouble(jObj
							.getString("Subtotal")) + Double.parseDouble(jObj
									.getString("Tax1")) + Double.parseDouble(jObj
											.getString("Tax2")));
					

				}
				
				TextView subtotalLeft = new TextView(quoteViewActivity);
				TextView subtotalRight = new TextView(quoteViewActivity);
				TextView taxLeft = new TextView(quoteViewActivity);
				TextView taxRight = new TextView(quoteViewActivity);
				TextView outstandingLeft = new TextView(quoteViewActivity);
				TextView outstandingRight = new TextView(quoteViewActivity);

				subtotalLeft.setTypeface(null, Typeface.BOLD);
				taxLeft.setTypeface(null, Typeface.BOLD);
				outstandingLeft.setTypeface(null, Typeface.BOLD);
				
				subtotalLeft.setLayoutParams(label_view.getLayoutParams());
				subtotalRight.setLayoutParams(text_view.getLayoutParams());
				taxLeft.setLayoutParams(label_view.getLayoutParams());
				taxRight.setLayoutParams(text_view.getLayoutParams());
				outstandingLeft.setLayoutParams(label_view.getLayoutParams());
				outstandingRight.setLayoutParams(text_view.getLayoutParams());
				
				
				subtotalLeft.setText("    Subtotal");
				subtotalRight.setText("$" + df.format(AppUtils.roundTo((total_subtotal), 2)));
				taxLeft.setText("    Taxes");
				taxRight.setText("$" + df.format(AppUtils.roundTo(total_tax, 2)));
				outstandingLeft.setText("    Outstanding");
				outstandingRight.setText("$" + df.format(AppUtils.roundTo(total_outstanding, 2)));

				TableRow subtotalRow = new TableRow(quoteViewActivity);
				TableRow taxRow = new TableRow(quoteViewActivity);
				TableRow outstandingRow = new TableRow(quoteViewActivity);
				

				subtotalRow.addView(subtotalLeft);
				subtotalRow.addView(subtotalRight);
				taxRow.addView(taxLeft);
				taxRow.addView(taxRight);
				outstandingRow.addView(outstandingLeft);
				outstandingRow.addView(outstandingRight);
				
				table_layout.addView(subtotalRow);
				table_layout.addView(taxRow);
				table_layout.addView(outstandingRow);

				// Reached only when every row was built without an exception.
				DbConnection.testConnection(quoteViewActivity);
			} catch (Exception e) {
				Log.w("Quotes", e.toString());
			}
			
		} catch (Exception e) {
			Log.w("Quotes", e.toString());
		}
	}

}
