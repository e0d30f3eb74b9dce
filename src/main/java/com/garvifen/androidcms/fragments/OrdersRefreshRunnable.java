package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.network.OrderListLoader;

class OrdersRefreshRunnable implements Runnable
{
	final OrdersRefreshListener listener;

	OrdersRefreshRunnable(OrdersRefreshListener basefragmentrefreshlistener)
	{
		super();
		listener = basefragmentrefreshlistener;
	}

	public void run()
	{
		// The list and paging are reset before page 1 is requested with empty search terms.
		OrdersFragment.page = 1;
		OrdersFragment.orders.clear();
		listener.fragment.setupListView();
		OrdersFragment.loading = false;
		listener.fragment.swipeRefresh.setRefreshing(false);
		new OrderListLoader(listener.fragment.getActivity(), OrdersFragment.orders,
				listener.fragment, OrdersFragment.page, "", "");
	}
}
