/*
 * Click handler that opens the suggestion drop-down of the edit screen's consAutoComplete field,
 * so choices show before anything is typed.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class QuoteEditConsLocationDropDownClickListener implements View.OnClickListener {
	
	final QuoteEditActivity quoteEditActivity;			

	QuoteEditConsLocationDropDownClickListener(QuoteEditActivity quoteEditActivity) {
		this.quoteEditActivity = quoteEditActivity;
	}

	@Override
	public void onClick(View v) {
		quoteEditActivity.consAutoComplete.showDropDown();
	}

}
