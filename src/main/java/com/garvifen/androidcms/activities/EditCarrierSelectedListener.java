/*
 * Handles a selection in OrderEditActivity's carrier contact spinner. It finds the ContactInfo
 * whose name equals the selected text, shows its formatted phone and toll-free numbers, stores its
 * id on the activity and marks the contact as changed.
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

class EditCarrierSelectedListener implements AdapterView.OnItemSelectedListener {

	final OrderEditActivity activity;

	/**
	 * Holds ContactInfo elements; the loop below casts the raw list without a check.
	 */
	final List items;

	final Spinner spinner;

	EditCarrierSelectedListener(OrderEditActivity activity, List items, Spinner spinner) {
		this.activity = activity;
		this.items = items;
		this.spinner = spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		TextView phoneLabel = (TextView) activity.findViewById(R.id.orderEditPhoneLabel);
		TextView tollFreeLabel = (TextView) activity.findViewById(R.id.orderEditTollFreeLabel);

		for (ContactInfo item : (List<ContactInfo>) items) {
			// Matches by exact name, not by position. The loop does not stop, so if several
			// contacts share a name, the last one wins.
			if (item.getName().compareTo(spinner.getSelectedItem().toString()) == 0) {
				phoneLabel.setText(ViewUtils.formatPhoneNumber(item.getPhone()));
				activity.contactId = item.getId();
				tollFreeLabel.setText(ViewUtils.formatPhoneNumber(item.getTollFree()));
			}

		}

		// Set on every selection, even when no name matched.
		activity.contactChanged = true;

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
