/*
 * Order view click handler that starts an OrderEditPermissionTask for the shown order.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

import com.garvifen.androidcms.permissions.OrderEditPermissionTask;

class OrderViewEditClickListener implements View.OnClickListener{
	
	/**
	 * Its invoiceId, not invoiceGroupId, goes to the edit task and is read at each click.
	 */
	final OrderViewActivity activity;
	
	OrderViewEditClickListener(OrderViewActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		
		// The order comes from the launching intent's "order" extra. The intent must carry extras.
		new OrderEditPermissionTask(activity,activity.getIntent().getExtras().getString("order"),activity.invoiceId).execute();
		
	}
	
	

}
