/*
 * Order screen click handler. CustomerAddPermissionTask gets the order screen and does all the
 * work, and nothing carries over between clicks.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

import com.garvifen.androidcms.permissions.CustomerAddPermissionTask;

/**
 * Each click starts a new CustomerAddPermissionTask for the order screen.
 */
class OrderAddCustomerClickListener implements View.OnClickListener{
	
	final OrderActivity activity;
	
	OrderAddCustomerClickListener(OrderActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		new CustomerAddPermissionTask(activity).execute();
	}

	
	
}
