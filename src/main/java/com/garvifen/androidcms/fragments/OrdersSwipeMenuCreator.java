/*
 * Builds the three buttons shown in every order row's swipe menu. Each button comes from
 * ViewUtils.createColorDrawableItem with a colour string, an icon and a width argument of 300.
 */
package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.listviewtools.SwipeMenu;
import com.garvifen.androidcms.listviewtools.SwipeMenuCreator;
import com.garvifen.androidcms.net.ViewUtils;

class OrdersSwipeMenuCreator implements SwipeMenuCreator
{
	final OrdersFragment fragment;

	OrdersSwipeMenuCreator(OrdersFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public void create(SwipeMenu menu)
	{
		// The order of the addMenuItem calls fixes the button indexes: edit is 0, advertise is 1
		// and dispatch is 2, which OrdersMenuItemClickListener switches on.
		menu.addMenuItem(ViewUtils.createColorDrawableItem(fragment.getActivity(),
				"#152D54", fragment.getResources(), R.drawable.ic_action_edit, 300));
		menu.addMenuItem(ViewUtils.createColorDrawableItem(fragment.getActivity(),
				"#ffffa100", fragment.getResources(), R.drawable.ic_action_advertise, 300));
		menu.addMenuItem(ViewUtils.createColorDrawableItem(fragment.getActivity(),
				"#838282", fragment.getResources(), R.drawable.ic_action_dispatch, 300));
	}
}
