/*
 * Edit button handler for the quote view; editQuote on the activity does the work on every click.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class QuoteViewEditClickListener implements View.OnClickListener {
	
	final QuoteViewActivity quoteViewActivity;

	QuoteViewEditClickListener(QuoteViewActivity quoteViewActivity) {
		this.quoteViewActivity = quoteViewActivity;
	}
	
	@Override
	public void onClick(View v) {
		// Delegates to the activity, and this listener keeps no state.
		quoteViewActivity.editQuote();
	}

}
