/*
 * Click handler that opens the suggestion drop-down of the edit screen's shipperAutoComplete
 * field, so choices show before anything is typed.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class QuoteEditShipLocationDropDownClickListener implements View.OnClickListener {
	
	final QuoteEditActivity quoteEditActivity;			

	QuoteEditShipLocationDropDownClickListener(QuoteEditActivity quoteEditActivity) {
		this.quoteEditActivity = quoteEditActivity;
	}

	@Override
	public void onClick(View v) {
		quoteEditActivity.shipperAutoComplete.showDropDown();
	}

}
