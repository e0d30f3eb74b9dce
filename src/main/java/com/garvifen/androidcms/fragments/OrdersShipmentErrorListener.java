/*
 * Volley error callback for the orders screen's shipment requests. On any failure it shows one
 * short toast and does nothing else.
 */
package com.garvifen.androidcms.fragments;

import android.widget.Toast;

class OrdersShipmentErrorListener implements com.android.volley.Response.ErrorListener
{
	final OrdersFragment fragment;

	OrdersShipmentErrorListener(OrdersFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	/**
	 * Uses the static context rather than the fragment's activity.
	 */
	public void onErrorResponse(com.android.volley.VolleyError error)
	{
		// The error's details are neither shown nor logged.
		Toast.makeText(OrdersFragment.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
	}
}
