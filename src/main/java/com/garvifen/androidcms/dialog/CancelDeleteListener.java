/*
 * Handles the "No" button of the delete prompt. It only logs a warning, so the charge and both
 * lists stay as they were; the stored dialog is not read.
 */
package com.garvifen.androidcms.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.util.Log;

class CancelDeleteListener implements OnClickListener {

	final DeleteChargeDialog dialog;

	CancelDeleteListener(DeleteChargeDialog deleteChargeDialog) {
		this.dialog = deleteChargeDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.w("DIALOG", "CANCEL");
	}
}
