/*
 * Loads the orders list page by page as the user scrolls. When the last row's bottom lies within
 * the list height and no load is pending, it advances the static page and starts an
 * OrderListLoader with the current search terms. Scroll-state changes clear the loading flag once
 * the first visible row moves forward.
 */
package com.garvifen.androidcms.fragments;

import android.util.Log;
import android.widget.AbsListView;

import com.garvifen.androidcms.network.OrderListLoader;

class OrdersScrollListener implements AbsListView.OnScrollListener
{
	final OrdersFragment fragment;

	OrdersScrollListener(OrdersFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// With no children, getChildAt returns null and the check throws. The exception is logged
		// and that scroll event is ignored.
		try
		{
			if (OrdersFragment.listView.getLastVisiblePosition() == OrdersFragment.listView
					.getAdapter().getCount() - 1
					&& OrdersFragment.listView
							.getChildAt(OrdersFragment.listView.getChildCount() - 1).getBottom() <= OrdersFragment.listView
							.getHeight() && !OrdersFragment.loading)
			{
				OrdersFragment.loading = true;
				// page is advanced before the loader is built, so page 3 is requested after page
				// 2.
				OrdersFragment.page++;
				new OrderListLoader(fragment.getActivity(), OrdersFragment.orders, fragment,
						OrdersFragment.page, OrdersFragment.invoiceSearch, OrdersFragment.customerSearch);
			}
		}
		catch (Exception e)
		{
			Log.w("OrdersSroll", "Cannot find last item because in the middle of a search");
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		int currentFirstVisible = view.getFirstVisiblePosition();
		// loading is reset only on forward movement, so staying at the bottom does not request the
		// same next page again.
		if (currentFirstVisible > fragment.lastFirstVisible)
		{
			OrdersFragment.loading = false;
		}
		fragment.lastFirstVisible = currentFirstVisible;
	}
}
