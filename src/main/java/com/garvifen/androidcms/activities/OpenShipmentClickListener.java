/*
 * On click from OrderActivity, hides the soft keyboard if a view has focus, then opens
 * ShipmentActivity for a result.
 */
package com.garvifen.androidcms.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class OpenShipmentClickListener implements View.OnClickListener {
	final OrderActivity activity;

	OpenShipmentClickListener(OrderActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View view) {
		// getCurrentFocus() may be null, and hiding the keyboard needs the focused view's window
		// token.
		if (activity.getCurrentFocus() != null)
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		Intent intent = new Intent(activity, ShipmentActivity.class);
		intent.removeExtra("shipment");
		intent.removeExtra("reccharge");
		// OrderActivity's result handler sees request code 1 for this launch.
		activity.startActivityForResult(intent, 1);

	}
}
