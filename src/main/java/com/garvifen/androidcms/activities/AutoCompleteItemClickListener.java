/*
 * When a suggestion is picked in OrderEditActivity's AutoCompleteTextView, starts two loaders
 * keyed by the field's current text: one fetches the customer with that name and one fetches that
 * customer's contacts. Both are tagged as coming from OrderEditActivity.
 */
package com.garvifen.androidcms.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.network.CustomerByNameLoader;
import com.garvifen.androidcms.network.CustomerContactsByNameLoader;

class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {

	final AutoCompleteTextView autoCompleteView;

	final OrderEditActivity activity;

	AutoCompleteItemClickListener(OrderEditActivity activity, AutoCompleteTextView Customer) {
		this.activity = activity;
		this.autoCompleteView = Customer;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The name is taken from the field's text, not from the clicked position or id.
		new CustomerByNameLoader(activity, autoCompleteView.getText().toString(),
				ActivityName.OrderEditActivity, true);

		new CustomerContactsByNameLoader(activity, ActivityName.OrderEditActivity,
				autoCompleteView.getText().toString());

	}
}
