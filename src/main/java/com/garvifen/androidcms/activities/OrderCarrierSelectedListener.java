/*
 * Handles a selection in OrderActivity's carrier contact spinner. It finds the ContactInfo whose
 * name equals the selected text, stores its id on the activity, and shows its formatted phone and
 * toll-free numbers.
 */
package com.garvifen.androidcms.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.ContactInfo;
import com.garvifen.androidcms.net.ViewUtils;

import java.util.List;

class OrderCarrierSelectedListener implements AdapterView.OnItemSelectedListener {
	final OrderActivity activity;

	final List items;

	final Spinner spinner;

	OrderCarrierSelectedListener(OrderActivity activity, List items, Spinner spinner) {
		this.activity = activity;
		this.items = items;
		this.spinner = spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		TextView phoneLabel = (TextView) activity.findViewById(R.id.orderPhoneLabel);
		TextView tollFreeLabel = (TextView) activity.findViewById(R.id.orderTollFreeLabel);

		for (ContactInfo item : (List<ContactInfo>) items) {
			// Compares by exact name, not position. There is no break, so when several contacts
			// share a name, the last match sets the id and labels. When nothing matches, the
			// labels and id keep their previous values.
			if (item.getName().compareTo(spinner.getSelectedItem().toString()) == 0) {
				activity.contactId = item.getId();
				phoneLabel.setText(ViewUtils.formatPhoneNumber(item.getPhone()));
				tollFreeLabel.setText(ViewUtils.formatPhoneNumber(item.getTollFree()));
			}

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
