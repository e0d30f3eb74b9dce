/*
 * Spinner selection handler that fills the payable form's description, units and rate fields with
 * the defaults the helper returns for the selected charge type name. It shares selectionCount with
 * the activity to tell the first selection from later ones.
 */
package com.garvifen.androidcms.activities;

import android.view.View;
import android.widget.AdapterView;

import com.garvifen.androidcms.database.PayableChargeTypeHelper;

class PayableSelectionListener implements AdapterView.OnItemSelectedListener {

	final PayableActivity payableActivity;
	final PayableChargeTypeHelper payableDetails;

	PayableSelectionListener(PayableActivity payableActivity, PayableChargeTypeHelper payableDetails) {
		this.payableActivity = payableActivity;
		this.payableDetails = payableDetails;
	}

	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		// All three lookups key on the spinner's selected item text; the position and id arguments
		// go unused.
		String tempDesc = payableDetails.getDescriptionByName(payableActivity.typeSpinner.getSelectedItem().toString());
		String tempUnits = payableDetails.getUnitsDefaultValueByName(payableActivity.typeSpinner.getSelectedItem().toString());
		String tempRate = payableDetails.getUnitRateDefaultValueByName(payableActivity.typeSpinner.getSelectedItem().toString());
		
		// when editing, the first selection keeps the loaded values
		if (!payableActivity.isEditing || payableActivity.selectionCount > 0 ) {
			payableActivity.descriptionEdit.setText(tempDesc);
			payableActivity.unitsEdit.setText(tempUnits);
			payableActivity.rateEdit.setText(tempRate);
		}
		// Every selection is counted, including a skipped one, so in edit mode the next selection
		// does overwrite the fields.
		payableActivity.selectionCount++;
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}
}
