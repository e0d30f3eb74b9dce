/*
 * Dialog button handler for cancelling a receivable-charge removal in OrderEditActivity; it only
 * logs under the tag DIALOG.
 */
package com.garvifen.androidcms.activities;

import android.content.DialogInterface;
import android.util.Log;

class ReceivableRemoveCancelListener implements DialogInterface.OnClickListener {
	final OrderEditActivity activity;

	ReceivableRemoveCancelListener(OrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Log.w("DIALOG", "CANCEL");
	}
}
