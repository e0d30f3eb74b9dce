/*
 * A confirm handler that deletes the payable charge at the given position from DispatchActivity.
 */
package com.garvifen.androidcms.activities;

import android.content.DialogInterface;

import com.garvifen.androidcms.net.ViewUtils;

class RemoveDispatchItemListener implements DialogInterface.OnClickListener {
    final DispatchActivity activity;
    final int position;

    RemoveDispatchItemListener(DispatchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The charge and its label are removed at the same index to keep the two lists aligned.
        // After the adapter is notified, ViewUtils.setListViewHeight is run again on the shorter
        // list.
        activity.payableCharges.remove(position);
        activity.payableChargeLabels.remove(position);
        activity.payableChargeAdapter.notifyDataSetChanged();

        ViewUtils.setListViewHeight(activity.payableChargeListView);
    }
}
