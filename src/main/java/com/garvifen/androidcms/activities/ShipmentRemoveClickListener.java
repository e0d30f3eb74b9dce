/*
 * Confirm handler in OrderActivity that removes the shipment at a fixed index, together with its
 * label, then refreshes the list.
 */
package com.garvifen.androidcms.activities;

import android.content.DialogInterface;

import com.garvifen.androidcms.net.ViewUtils;

class ShipmentRemoveClickListener implements DialogInterface.OnClickListener {
	final OrderActivity activity;
	final int index;

	ShipmentRemoveClickListener(OrderActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The shipment and label lists lose the same index, which keeps them parallel; no id is
		// recorded for later deletion.
		activity.shipments.remove(index);
		activity.shipmentLabels.remove(index);
		activity.shipmentAdapter.notifyDataSetChanged();
		ViewUtils.setListViewHeight(activity.shipmentList);
	}
}
