/*
 * Asks the user to confirm deleting one receivable charge, and shows the prompt as soon as it is
 * constructed. The fields hold the charge list, its parallel label list, the adapter and list view
 * that show them, and the screen context. DeleteConfirmListener reads these fields to apply the
 * deletion, while CancelDeleteListener leaves them untouched.
 */
package com.garvifen.androidcms.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public class DeleteChargeDialog {
	List items;
	List labels;
	ArrayAdapter adapter;
	ListView listView;
	Context context;

	public DeleteChargeDialog(Context context, List items, List labels,
			ArrayAdapter adapter, ListView listView, int position) {
		this.context = context;
		this.items = items;
		this.labels = labels;
		this.adapter = adapter;
		this.listView = listView;
		showConfirmation(position);
	}

	/**
	 * position goes only to the Yes listener; nothing is removed until that button is pressed.
	 */
	private void showConfirmation(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

		builder.setTitle("Delete Receivable Charge");
		builder.setMessage("Would you like to Delete this Charge?");

		builder.setPositiveButton("Yes", new DeleteConfirmListener(this,
				position));
		builder.setNegativeButton("No", new CancelDeleteListener(this));

		builder.create().show();
	}
}
