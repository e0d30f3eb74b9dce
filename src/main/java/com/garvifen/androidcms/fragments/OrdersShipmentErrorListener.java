package com.garvifen.androidcms.fragments;

import android.widget.Toast;

class OrdersShipmentErrorListener implements com.a.b.y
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
	public void a(com.a.b.ae error)
	{
		Toast.makeText(OrdersFragment.context, "Cannot reach server", Toast.LENGTH_SHORT).show();
	}
}
