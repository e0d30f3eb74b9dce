/*
 * Spinner listener on the receivable charge screen. It looks up the chosen charge type's default
 * description, units and unit rate through ReceivableChargeTypeHelper and writes them into the
 * form. It reads the activity's editing flag and advances its selectionCount, both owned by the
 * activity.
 */
package com.garvifen.androidcms.activities;

import android.view.View;
import android.widget.AdapterView;

import com.garvifen.androidcms.database.ReceivableChargeTypeHelper;

class ReceivableTypeSelectionListener implements AdapterView.OnItemSelectedListener {

	final ReceivableActivity receivableActivity;
	/**
	 * Looked up by the type's name as shown in the spinner.
	 */
	final ReceivableChargeTypeHelper receivableDetails;
	
	ReceivableTypeSelectionListener(ReceivableActivity receivableActivity, ReceivableChargeTypeHelper receivableDetails) {
		this.receivableActivity = receivableActivity;
		this.receivableDetails = receivableDetails;
	}
	
	/**
	 * Fills description, units and rate with the defaults for the selected charge type.
	 */
	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		// The lookups use the spinner's current item text, not the position arguments.
		String tempDesc = receivableDetails.getDescriptionDefault(receivableActivity.typeSpinner.getSelectedItem().toString());
		String tempUnits = receivableDetails.getUnitsDefaultValue(receivableActivity.typeSpinner.getSelectedItem().toString());
		String tempRate = receivableDetails.getUnitRateDefaultValue(receivableActivity.typeSpinner.getSelectedItem().toString());
				
		// when editing, the first selection keeps the loaded values
		if (!receivableActivity.editing || receivableActivity.selectionCount > 0) {
			// Example: while editing with selectionCount 0, the first selection keeps the loaded
			// values and the count becomes 1; the next pick writes that type's defaults. When not
			// editing, every pick writes them.
			receivableActivity.descriptionEditText.setText(tempDesc);
			receivableActivity.unitsEditText.setText(tempUnits);
			receivableActivity.unitRateEditText.setText(tempRate);
		}
		// The count goes up even when the fields are kept, so in edit mode every selection after
		// the first overwrites the fields.
		receivableActivity.selectionCount++;
	}

	/**
	 * Leaves the fields and the count untouched.
	 */
	@Override
	public void onNothingSelected(AdapterView arg0) {
	}
}
