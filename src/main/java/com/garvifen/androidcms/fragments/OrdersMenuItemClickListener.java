/*
 * Maps the three swipe-menu buttons of an order row to actions. Index 0 starts an edit permission
 * check. Index 1 starts an AdvertiseInvoiceTask with whether the order is currently advertised.
 * Index 2 starts a dispatch permission check using the shipments loaded for the swiped row.
 */
package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.tasks.AdvertiseInvoiceTask;
import com.garvifen.androidcms.model.OrderItem;
import com.garvifen.androidcms.listviewtools.OnSwipeMenuItemClickListener;
import com.garvifen.androidcms.listviewtools.SwipeMenu;
import com.garvifen.androidcms.permissions.DispatchAddPermissionTask;
import com.garvifen.androidcms.permissions.OrderEditPermissionTask;

class OrdersMenuItemClickListener implements OnSwipeMenuItemClickListener
{
	final OrdersFragment fragment;

	OrdersMenuItemClickListener(OrdersFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	/**
	 * position is the row and index is the button from OrdersSwipeMenuCreator.
	 */
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
	{
		// advertised is true only when getAdvertised returns 1; any other value counts as not
		// advertised.
		boolean advertised = false;
		OrderItem order = (OrderItem) OrdersFragment.orders.get(position);
		if (order.getAdvertised() == 1)
		{
			advertised = true;
		}
		switch (index)
		{
		case 0:
			(new OrderEditPermissionTask(fragment.getActivity(), "" + order.getOrderNumber(), ""
					+ order.getOrderId())).execute();
			break;

		case 1:
			(new AdvertiseInvoiceTask(fragment.getActivity(), "" + order.getInvoiceGroupId(), advertised)).execute();
			break;

		case 2:
			// The dispatch action runs only while hasMore is true; otherwise the tap does nothing.
			if (fragment.hasMore)
			{
				(new DispatchAddPermissionTask(fragment.getActivity(), fragment.shipments, ""
						+ order.getOrderId(), "" + order.getInvoiceGroupId())).execute();
			}
			break;
		}
		return false;
	}
}
