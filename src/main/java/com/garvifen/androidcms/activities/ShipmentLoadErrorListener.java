/*
 * Volley error callback for OrderEditActivity's shipment load: for any error it shows a short
 * "Cannot reach server" toast.
 */
package com.garvifen.androidcms.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShipmentLoadErrorListener implements Response.ErrorListener {

	final OrderEditActivity activity;

	ShipmentLoadErrorListener(OrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		Toast.makeText(activity, "Cannot reach server", Toast.LENGTH_SHORT).show();

	}
}
