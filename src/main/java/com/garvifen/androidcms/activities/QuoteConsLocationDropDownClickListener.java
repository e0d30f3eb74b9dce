/*
 * Click handler that opens the suggestion drop-down of the quote screen's consNameEditText field
 * on demand, before anything is typed.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class QuoteConsLocationDropDownClickListener implements View.OnClickListener {
	
	final QuoteActivity quoteActivity;			

	QuoteConsLocationDropDownClickListener(QuoteActivity quoteActivity) {
		this.quoteActivity = quoteActivity;
	}

	@Override
	public void onClick(View v) {
		quoteActivity.consNameEditText.showDropDown();
	}

}
