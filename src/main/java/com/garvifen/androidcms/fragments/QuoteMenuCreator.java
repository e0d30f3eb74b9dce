/*
 * Adds three buttons to each quote row's swipe menu, each with a background colour, an icon and a
 * width. Their order fixes their indices: 0 for edit, 1 for the order icon and 2 for advertise.
 * QuoteMenuItemClickListener switches on those indices, so the two must be changed together.
 */
package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.listviewtools.SwipeMenu;
import com.garvifen.androidcms.listviewtools.SwipeMenuCreator;
import com.garvifen.androidcms.net.ViewUtils;

// this class sets up the context menu
class QuoteMenuCreator implements SwipeMenuCreator
{
    final QuotesFragment fragment;

    QuoteMenuCreator(QuotesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu)
    {
        menu.addMenuItem(ViewUtils.createColorDrawableItem(fragment.getActivity(), "#152D54", fragment.getResources(), R.drawable.ic_action_edit, 275));
        menu.addMenuItem(ViewUtils.createColorDrawableItem(fragment.getActivity(), "#ffffa100", fragment.getResources(), R.drawable.ic_action_order, 275));
        menu.addMenuItem(ViewUtils.createColorDrawableItem(fragment.getActivity(), "#838282", fragment.getResources(), R.drawable.ic_action_advertise, 275));
    }
}
