/*
 * Builds the dispatch rows' swipe menu with a single item made by
 * ViewUtils.createColorDrawableItem from a hex colour and the order icon. As the only item it has
 * index 0, the index DispatchMenuItemClickListener acts on.
 */
package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.listviewtools.SwipeMenu;
import com.garvifen.androidcms.listviewtools.SwipeMenuCreator;
import com.garvifen.androidcms.net.ViewUtils;

class DispatchMenuCreator implements SwipeMenuCreator {
    final DispatchesFragment fragment;
    
    DispatchMenuCreator(DispatchesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void create(SwipeMenu menu) {
        menu.addMenuItem(ViewUtils.createColorDrawableItem(fragment.getActivity(), "#838282", fragment.getResources(), R.drawable.ic_action_order, 300));
    }

}
