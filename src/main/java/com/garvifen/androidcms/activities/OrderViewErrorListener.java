/*
 * Volley error callback for the order view: whatever the failure, it shows the same short "Cannot
 * reach server" toast on the activity and ignores the error's details.
 */
package com.garvifen.androidcms.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderViewErrorListener implements Response.ErrorListener {
	
	final OrderViewActivity orderViewActivity;

	OrderViewErrorListener(OrderViewActivity orderViewActivity) {
		this.orderViewActivity = orderViewActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(orderViewActivity, "Cannot reach server", Toast.LENGTH_SHORT).show();			
	}

}
