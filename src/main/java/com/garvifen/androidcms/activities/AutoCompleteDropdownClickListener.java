/*
 * Opens the suggestion drop-down of the given AutoCompleteTextView on each click of the view this
 * listener is set on, so suggestions can be browsed without typing.
 */
package com.garvifen.androidcms.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;

class AutoCompleteDropdownClickListener implements View.OnClickListener {
	final OrderEditActivity activity;

	final AutoCompleteTextView dropdownView;

	AutoCompleteDropdownClickListener(OrderEditActivity orderEditActivity,
			AutoCompleteTextView Customer) {
		this.activity = orderEditActivity;
		this.dropdownView = Customer;
	}

	@Override
	public void onClick(View view) {
		dropdownView.showDropDown();

	}
}
