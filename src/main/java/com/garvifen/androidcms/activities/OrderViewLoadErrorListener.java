/*
 * Volley error callback for OrderViewActivity: for any error it shows a short "Cannot reach
 * server" toast without inspecting the error.
 */
package com.garvifen.androidcms.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderViewLoadErrorListener implements Response.ErrorListener {
	
	final OrderViewActivity activity;
	
	OrderViewLoadErrorListener(OrderViewActivity activity){
		this.activity=activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		Toast.makeText(activity, "Cannot reach server", Toast.LENGTH_SHORT)
				.show();

	}
}
