/*
 * Confirms deletion of one charge on the quote edit screen: it records the charge's id in
 * deletedChargeIds, drops its entries from the list data, then resizes the list view, refreshes
 * the adapter and recomputes the totals.
 */
package com.garvifen.androidcms.activities;

import android.content.DialogInterface;

import com.garvifen.androidcms.model.ReceivableCharge;
import com.garvifen.androidcms.net.ViewUtils;

class QuoteEditDeleteChargeDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final QuoteEditActivity quoteEditActivity;
	final int position;

	QuoteEditDeleteChargeDialogListener(QuoteEditActivity quoteEditActivity,
			int position) {
		this.quoteEditActivity = quoteEditActivity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The id has to be read before the removal below, and position must still point at the
		// same charge as when the dialog was built.
		final int quoteChargeId = ((ReceivableCharge) quoteEditActivity.charges.get(position))
				.getId();
		quoteEditActivity.deletedChargeIds.add(Integer.valueOf(quoteChargeId));
		// charges and chargeLabels are parallel lists, so both must drop the same index.
		quoteEditActivity.charges.remove(position);
		quoteEditActivity.chargeLabels.remove(position);
		ViewUtils.setListViewHeight(quoteEditActivity.chargeListView);
		quoteEditActivity.chargeAdapter.notifyDataSetChanged();
		quoteEditActivity.updateTotals();
	}

}
