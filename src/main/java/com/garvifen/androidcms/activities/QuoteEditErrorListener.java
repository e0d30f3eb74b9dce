package com.garvifen.androidcms.activities;

import android.widget.Toast;

class QuoteEditErrorListener implements com.a.b.y {
	
	final QuoteEditActivity quoteEditActivity;
	
	QuoteEditErrorListener(QuoteEditActivity quoteEditActivity) {
		this.quoteEditActivity = quoteEditActivity;
	}
	
	@Override
	public void a(com.a.b.ae error) {
		// Every request error shows the same fixed toast, and the error itself is not read.
		Toast.makeText(quoteEditActivity, "Cannot reach server", Toast.LENGTH_SHORT).show();
	}

}
