/*
 * Dialog button handler for OrderActivity that only logs a cancel message under the tag DIALOG and
 * changes no state.
 */
package com.garvifen.androidcms.activities;

import android.content.DialogInterface;
import android.util.Log;

class OrderCancelDialogListener implements DialogInterface.OnClickListener {
	final OrderActivity activity;

	OrderCancelDialogListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Log.w("DIALOG", "CANCEL");
	}
}
