package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.network.OrderListLoader;

class OrdersRefreshRunnable implements Runnable
{
	final OrdersRefreshListener listener;

	OrdersRefreshRunnable(OrdersRefreshListener listener)
	{
		super();
		this.listener = listener;
	}

	public void run()
	{
		// The list, paging and search terms are reset, so page 1 and the later pages are unfiltered.
		OrdersFragment.page = 1;
		OrdersFragment.invoiceSearch = "";
		OrdersFragment.customerSearch = "";
		OrdersFragment.orders.clear();
		listener.fragment.setupListView();
		OrdersFragment.loading = false;
		listener.fragment.swipeRefresh.setRefreshing(false);
		new OrderListLoader(listener.fragment.getActivity(), OrdersFragment.orders,
				listener.fragment, OrdersFragment.page, "", "");
	}
}
