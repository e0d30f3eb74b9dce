/*
 * Starts a pull-to-refresh on the orders list by showing the spinner. One second later, on the
 * current thread's looper, it runs an OrdersRefreshRunnable that resets and reloads the list.
 */
package com.garvifen.androidcms.fragments;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class OrdersRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final OrdersFragment fragment;

	OrdersRefreshListener(OrdersFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRefresh()
	{
		fragment.swipeRefresh.setRefreshing(true);
		(new Handler()).postDelayed(new OrdersRefreshRunnable(this), 1000L);
	}
}
