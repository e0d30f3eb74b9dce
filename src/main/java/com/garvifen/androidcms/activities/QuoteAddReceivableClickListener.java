/*
 * Opens the receivable charge screen from the quote screen with request code 1, so the quote
 * activity's result handler receives what that screen returns.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.view.View;

class QuoteAddReceivableClickListener implements View.OnClickListener {
	
	final QuoteActivity quoteActivity;

	QuoteAddReceivableClickListener(QuoteActivity quoteActivity) {
		this.quoteActivity = quoteActivity;
	}
	
	@Override
	public void onClick(View v) {
		Intent add = new Intent(quoteActivity, ReceivableActivity.class);
		add.removeExtra("reccharge");
		quoteActivity.startActivityForResult(add, 1);
	}

}
