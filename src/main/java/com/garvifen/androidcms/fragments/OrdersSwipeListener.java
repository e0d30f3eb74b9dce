package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.model.OrderItem;
import com.garvifen.androidcms.listviewtools.OnSwipeListener;

class OrdersSwipeListener implements OnSwipeListener
{
	final OrdersFragment fragment;

	OrdersSwipeListener(OrdersFragment basefragment)
	{
		super();
		fragment = basefragment;
	}

	public void onSwipeStart(int i)
	{
		fragment.swipeRefresh.setEnabled(false);
		// Cleared before the fetch so shipments from a previously swiped row are not mixed in.
		fragment.shipments.clear();
		fragment.loadShipments((new StringBuilder()).append(
				((OrderItem) OrdersFragment.orders.get(i)).getInvoiceGroupId()).toString());
	}

	public void onSwipeEnd(int i)
	{
		fragment.swipeRefresh.setEnabled(true);
	}
}
