/*
 * Confirm handler in OrderEditActivity that removes one shipment. It records the shipment's id for
 * deletion when the order is saved, drops the shipment and its label, then refreshes the list.
 */
package com.garvifen.androidcms.activities;

import android.content.DialogInterface;

import com.garvifen.androidcms.net.ViewUtils;

class ShipmentRemoveConfirmListener implements DialogInterface.OnClickListener {
	final OrderEditActivity activity;
	final int index;

	ShipmentRemoveConfirmListener(OrderEditActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// adds shipmentid to list of shipments to remove if saving order
		activity.shipmentIds.add(activity.shipments.get(index).getShipmentId());
		// The id must be read before this removal, since afterwards index refers to the following
		// shipment. Both parallel lists lose the same index.
		activity.shipments.remove(index);
		activity.shipmentLabels.remove(index);
		ViewUtils.setListViewHeight(activity.shipmentList);
		activity.shipmentAdapter.notifyDataSetChanged();
	}
}
