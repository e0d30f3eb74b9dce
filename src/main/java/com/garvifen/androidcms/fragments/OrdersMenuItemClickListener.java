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

	OrdersMenuItemClickListener(OrdersFragment basefragment)
	{
		super();
		fragment = basefragment;
	}

	/**
	 * i is the row position and j is the button index from OrdersSwipeMenuCreator.
	 */
	public boolean onMenuItemClick(int i, SwipeMenu swipemenu, int j)
	{
		boolean flag = false;
		OrderItem orderitem = (OrderItem) OrdersFragment.orders.get(i);
		// Only an advertised flag of exactly 1 counts as advertised. The task receives that
		// current state.
		if (orderitem.getAdvertised() == 1)
		{
			flag = true;
		}
		switch (j)
		{
		case 0:
			(new OrderEditPermissionTask(fragment.getActivity(), "" + orderitem.getOrderNumber(), ""
					+ orderitem.getOrderId())).execute();
			break;

		case 1:
			(new AdvertiseInvoiceTask(fragment.getActivity(), "" + orderitem.getInvoiceGroupId(), flag)).execute();
			break;

		case 2:
			// hasMore becomes true once the shipments fetched at swipe start have parsed. The list
			// is passed as it stands.
			if (fragment.hasMore)
			{
				String s = "" + orderitem.getInvoiceGroupId();
				(new DispatchAddPermissionTask(fragment.getActivity(), fragment.shipments, ""
						+ orderitem.getOrderId(), s)).execute();
			}
			break;
		}
		return false;
	}
}
