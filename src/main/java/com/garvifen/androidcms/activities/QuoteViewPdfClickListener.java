package com.garvifen.androidcms.activities;

import android.view.View;

class QuoteViewPdfClickListener implements View.OnClickListener {
	
	final QuoteViewActivity quoteViewActivity;

	QuoteViewPdfClickListener(QuoteViewActivity quoteViewActivity) {
		this.quoteViewActivity = quoteViewActivity;
	}
	
	@Override
	public void onClick(View v) {
		// Delegates to the activity, and this listener keeps no state.
		quoteViewActivity.sendQuoteEmail();
	}

}
