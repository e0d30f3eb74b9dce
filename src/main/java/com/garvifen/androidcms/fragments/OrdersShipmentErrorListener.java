package com.garvifen.androidcms.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrdersShipmentErrorListener implements Response.ErrorListener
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
	public void onErrorResponse(VolleyError error)
	{
		Toast.makeText(OrdersFragment.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
	}
}
