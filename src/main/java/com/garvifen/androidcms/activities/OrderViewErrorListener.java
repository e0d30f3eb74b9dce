package com.garvifen.androidcms.activities;

import android.widget.Toast;

class OrderViewErrorListener implements com.a.b.y {
	
	final OrderViewActivity orderViewActivity;

	OrderViewErrorListener(OrderViewActivity orderViewActivity) {
		this.orderViewActivity = orderViewActivity;
	}

	@Override
	public void a(com.a.b.ae error) {
		Toast.makeText(orderViewActivity, "Cannot reach server", Toast.LENGTH_SHORT).show();			
	}

}
