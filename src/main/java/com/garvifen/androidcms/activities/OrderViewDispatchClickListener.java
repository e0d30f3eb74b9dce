/*
 * Order view click handler that starts a DispatchAddPermissionTask with values read from the
 * activity at click time.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

import com.garvifen.androidcms.permissions.DispatchAddPermissionTask;

class OrderViewDispatchClickListener implements View.OnClickListener{
	
	final OrderViewActivity activity;
	
	OrderViewDispatchClickListener(OrderViewActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		
		// Passes the current shipments list and invoice group id with the order from the intent
		// extras.
		new DispatchAddPermissionTask(activity, activity.shipments, activity.getIntent()
				.getExtras().getString("order"), activity.invoiceGroupId).execute();
		
	}
	
	

}
