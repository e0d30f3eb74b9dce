/*
 * On click from OrderActivity, hides the soft keyboard if any view has focus, then opens
 * ReceivableActivity for a result.
 */
package com.garvifen.androidcms.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class OpenReceivableClickListener implements View.OnClickListener {
	final OrderActivity activity;

	OpenReceivableClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// getCurrentFocus() can be null, and the focused view's window token is needed to hide the
		// keyboard.
		if (activity.getCurrentFocus() != null)
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		Intent intent = new Intent(activity, ReceivableActivity.class);
		intent.removeExtra("reccharge");
		intent.removeExtra("shipment");
		// Request code 1 is what OrderActivity's result handler receives for this launch.
		activity.startActivityForResult(intent, 1);

	}
}
