/*
 * Opens the signing screen from the order view for the one shipment whose id was captured when
 * this listener was built.
 */
package com.garvifen.androidcms.activities;

import android.content.Intent;
import android.view.View;

class OrderViewSignClickListener implements View.OnClickListener {
	
	final String shipmentId;
	final OrderViewActivity orderViewActivity;
	
	OrderViewSignClickListener(OrderViewActivity orderViewActivity, String shipmentId) {
		this.shipmentId = shipmentId;
		this.orderViewActivity = orderViewActivity;
	}
  
	@Override
	public void onClick(View v) {
    	Intent sign = new Intent (orderViewActivity, SignActivity.class);
    	sign.putExtra("who", "Shipper");
    	// Passes on the "order" extra that started the order view, together with the fixed signer
    	// role "Shipper" and the captured shipment id.
    	sign.putExtra("order", orderViewActivity.getIntent().getExtras().getString("order"));
    	sign.putExtra("shipmentid", shipmentId);
    	orderViewActivity.startActivity(sign);				
	}
}
