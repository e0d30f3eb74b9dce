/*
 * Order view click handler that starts an AdvertiseInvoiceTask for the shown invoice group.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.tasks.AdvertiseInvoiceTask;

class OrderViewAdvertiseClickListener implements View.OnClickListener {
	
	/**
	 * invoiceGroupId and advertised are read from it at each click, so the task gets the values
	 * current then.
	 */
	final OrderViewActivity activity;
	
	OrderViewAdvertiseClickListener(OrderViewActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {

		// Passes the current advertised flag. The ActivityName tells the task which screen started
		// it.
		new AdvertiseInvoiceTask(activity, activity.invoiceGroupId, activity.advertised,
				ActivityName.OrderViewActivity).execute();

	}
}
