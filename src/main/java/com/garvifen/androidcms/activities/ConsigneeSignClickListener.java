/*
 * On click, opens SignActivity for a consignee signature. It passes the order string from the
 * OrderViewActivity's own launch intent and the shipment id fixed at construction.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.view.View;

class ConsigneeSignClickListener implements View.OnClickListener {
	
	final OrderViewActivity activity;
	final String shipmentId;
	
	ConsigneeSignClickListener(OrderViewActivity activity, String shipmentId){
		this.activity=activity;
		this.shipmentId=shipmentId;
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent(activity, SignActivity.class);
		intent.putExtra("who", "Consignee");
		// The activity must have been started with extras, or getExtras() returns null and this
		// call throws.
		intent.putExtra("order", activity.getIntent().getExtras().getString("order"));
		intent.putExtra("shipmentid", shipmentId);
		activity.startActivity(intent);

	}
}
