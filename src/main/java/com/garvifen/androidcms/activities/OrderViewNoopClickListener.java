/*
 * Click handler for the order view that does nothing, so a view given it takes clicks without any
 * resulting action.
 */
package com.garvifen.androidcms.activities;

import android.view.View;

class OrderViewNoopClickListener implements View.OnClickListener {
	
	final OrderViewActivity orderViewActivity;

	OrderViewNoopClickListener(OrderViewActivity orderViewActivity) {
		this.orderViewActivity = orderViewActivity;
	}

	@Override
	public void onClick(View v) {
		// intentionally empty
	}

}
