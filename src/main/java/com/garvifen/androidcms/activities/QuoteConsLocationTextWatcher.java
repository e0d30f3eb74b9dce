/*
 * Keeps consLocationId tied to the text: any edit to consNameEditText hides the open drop-down and
 * resets the id to 0 until a suggestion is picked again.
 */
package com.garvifen.androidcms.activities;

import android.text.Editable;
import android.text.TextWatcher;

class QuoteConsLocationTextWatcher implements TextWatcher {
	
	final QuoteActivity quoteActivity;			

	QuoteConsLocationTextWatcher(QuoteActivity quoteActivity) {
		this.quoteActivity = quoteActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		quoteActivity.consNameEditText.dismissDropDown();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		quoteActivity.consLocationId = 0;		
	}
}
