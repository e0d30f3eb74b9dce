/*
 * Dispatch screen click handler that opens the payable charge editor for a new charge; no state is
 * kept between clicks.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.view.View;

class AddPayableChargeClickListener implements View.OnClickListener {

	/**
	 * Launches the editor and receives its result.
	 */
	final DispatchActivity activity;

	AddPayableChargeClickListener(DispatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens PayableActivity without a paycharge extra, so it makes a new charge; the result
		// comes back under request code 1.
		activity.startActivityForResult(new Intent(activity, PayableActivity.class), 1);
	}
}
