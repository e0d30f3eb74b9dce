/*
 * Convert button handler for the quote view; convertQuote on the activity does the work on every
 * click.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class QuoteViewConvertClickListener implements View.OnClickListener {
	
	final QuoteViewActivity quoteViewActivity;

	QuoteViewConvertClickListener(QuoteViewActivity quoteViewActivity) {
		this.quoteViewActivity = quoteViewActivity;
	}
	
	@Override
	public void onClick(View v) {
		// Delegates to the activity, and this listener keeps no state.
		quoteViewActivity.convertQuote();
	}

}
