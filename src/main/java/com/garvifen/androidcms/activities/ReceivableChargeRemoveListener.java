/*
 * Confirm handler for removing one receivable charge in OrderEditActivity. It records the charge
 * id, drops the charge and its label, then refreshes the list and the totals.
 */
package com.garvifen.androidcms.activities;

import android.content.DialogInterface;

import com.garvifen.androidcms.net.ViewUtils;

class ReceivableChargeRemoveListener implements DialogInterface.OnClickListener {
	final OrderEditActivity activity;
	final int index;

	ReceivableChargeRemoveListener(OrderEditActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// adds chargeid to list of charges to remove if saving order
		activity.receivableChargeIds.add(activity.receivableCharges.get(index).getId());
		// The id is read before removal, because afterwards index points at the next charge. The
		// charge list and label list lose the same index, so they stay aligned.
		activity.receivableCharges.remove(index);
		activity.receivableChargeLabels.remove(index);
		ViewUtils.setListViewHeight(activity.receivableChargeList);
		activity.receivableAdapter.notifyDataSetChanged();
		// Totals are recomputed only after the charge is gone from receivableCharges.
		activity.updateTotals();

	}
}
