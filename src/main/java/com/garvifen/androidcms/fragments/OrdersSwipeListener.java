/*
 * Ties a row swipe on the orders list to shipment loading. Pull-to-refresh is disabled for the
 * length of the swipe. At the start of the swipe, shipments is cleared and reloaded for the swiped
 * order's invoice group.
 */
package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.model.OrderItem;
import com.garvifen.androidcms.listviewtools.OnSwipeListener;

class OrdersSwipeListener implements OnSwipeListener
{
	final OrdersFragment fragment;

	OrdersSwipeListener(OrdersFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public void onSwipeStart(int position)
	{
		fragment.swipeRefresh.setEnabled(false);
		fragment.shipments.clear();
		fragment.loadShipments("" + ((OrderItem) OrdersFragment.orders.get(position)).getInvoiceGroupId());
	}

	public void onSwipeEnd(int position)
	{
		fragment.swipeRefresh.setEnabled(true);
	}
}
