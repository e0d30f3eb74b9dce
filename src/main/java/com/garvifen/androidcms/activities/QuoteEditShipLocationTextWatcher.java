/*
 * Drops a chosen shipper location once shipperAutoComplete's text changes: the drop-down closes
 * before each change and shipperLocationId is reset to 0 during it, so only a new pick restores an
 * id.
 */
package com.garvifen.androidcms.activities;

import android.text.Editable;
import android.text.TextWatcher;

class QuoteEditShipLocationTextWatcher implements TextWatcher {
	
	final QuoteEditActivity quoteEditActivity;			

	QuoteEditShipLocationTextWatcher(QuoteEditActivity quoteEditActivity) {
		this.quoteEditActivity = quoteEditActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		quoteEditActivity.shipperAutoComplete.dismissDropDown();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		quoteEditActivity.shipperLocationId = 0;		
	}
}
