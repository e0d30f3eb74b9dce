package com.garvifen.androidcms.activities;

import android.widget.Toast;

class QuoteViewErrorListener implements com.a.b.y {
	
	final QuoteViewActivity quoteViewActivity;
	
	QuoteViewErrorListener(QuoteViewActivity quoteViewActivity) {
		this.quoteViewActivity = quoteViewActivity;
	}

	@Override
	public void a(com.a.b.ae error) {
		// Every request error shows the same fixed toast, and the error itself is not read.
		Toast.makeText(quoteViewActivity, "Cannot reach server", Toast.LENGTH_SHORT).show();
	}
}
