/*
 * Applies a confirmed deletion to the lists held by a DeleteChargeDialog, at the position fixed
 * when that dialog was built.
 */
package com.garvifen.androidcms.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.garvifen.androidcms.activities.OrderActivity;
import com.garvifen.androidcms.activities.QuoteActivity;
import com.garvifen.androidcms.net.ViewUtils;

/**
 * "Yes" handler: removes the charge at position from both lists, then refreshes the list view and
 * the screen's totals.
 */
class DeleteConfirmListener implements OnClickListener {

	final DeleteChargeDialog owner;
	final int position;

	DeleteConfirmListener(DeleteChargeDialog owner,
			int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both lists lose the same index, so entry i of items still matches entry i of labels.
		// position must be valid in both lists or remove throws IndexOutOfBoundsException.
		this.owner.items.remove(this.position);
		this.owner.labels.remove(this.position);
		this.owner.adapter.notifyDataSetChanged();
		ViewUtils.setListViewHeight(this.owner.listView);
		// Any context that is not an OrderActivity is cast to QuoteActivity, so building the
		// dialog from another screen throws ClassCastException here.
		if (this.owner.context instanceof OrderActivity) {
			((OrderActivity) this.owner.context).updateTotals();
		} else {
			((QuoteActivity) this.owner.context).updateTotals();
		}
	}
}
