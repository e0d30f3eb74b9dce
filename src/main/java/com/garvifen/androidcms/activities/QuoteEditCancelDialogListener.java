/*
 * Dialog button handler for the quote edit screen whose only effect is a warning log entry; it
 * changes nothing on the activity.
 */
package com.garvifen.androidcms.activities;

import android.content.DialogInterface;
import android.util.Log;

class QuoteEditCancelDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final QuoteEditActivity quoteEditActivity; 
	
	QuoteEditCancelDialogListener(QuoteEditActivity quoteEditActivity) {
		this.quoteEditActivity = quoteEditActivity;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Log.w("DIALOG", "CANCEL");
	}

}
