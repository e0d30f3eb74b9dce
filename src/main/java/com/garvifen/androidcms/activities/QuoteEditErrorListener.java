/*
 * Volley error callback for the quote edit screen: every failure, whatever its cause, shows a
 * short "Cannot reach server" toast and changes nothing else.
 */
package com.garvifen.androidcms.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class QuoteEditErrorListener implements Response.ErrorListener {
	
	final QuoteEditActivity quoteEditActivity;
	
	QuoteEditErrorListener(QuoteEditActivity quoteEditActivity) {
		this.quoteEditActivity = quoteEditActivity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(quoteEditActivity, "Cannot reach server", Toast.LENGTH_SHORT).show();
	}

}
