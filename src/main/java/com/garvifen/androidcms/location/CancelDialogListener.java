/*
 * Dialog button handler that cancels the dialog it belongs to, closing it with no further action.
 */
package com.garvifen.androidcms.location;

import android.content.DialogInterface;

class CancelDialogListener
		implements	DialogInterface.OnClickListener
{
	final LocationTracker tracker;

	CancelDialogListener(LocationTracker tracker)
	{
		this.tracker = tracker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
