/*
 * Volley error callback for the quote view: it shows a short "Cannot reach server" toast on any
 * failure, without looking at the error or changing the screen.
 */
package com.garvifen.androidcms.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class QuoteViewErrorListener implements Response.ErrorListener {
	
	final QuoteViewActivity quoteViewActivity;
	
	QuoteViewErrorListener(QuoteViewActivity quoteViewActivity) {
		this.quoteViewActivity = quoteViewActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(quoteViewActivity, "Cannot reach server", Toast.LENGTH_SHORT).show();
	}
}
