/*
 * Handles taps on the dispatch swipe menu. For item 0 it stores the swiped row's dispatch id as
 * text on the fragment and calls loadInvoices, which builds its request URL from that id. Other
 * indices do nothing.
 */
package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.listviewtools.OnSwipeMenuItemClickListener;
import com.garvifen.androidcms.listviewtools.SwipeMenu;
import com.garvifen.androidcms.model.DispatchItem;

class DispatchMenuItemClickListener implements OnSwipeMenuItemClickListener {
    final DispatchesFragment fragment;
    
    DispatchMenuItemClickListener(DispatchesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                DispatchItem dispatchItem = (DispatchItem) DispatchesFragment.dispatches.get(position);
                fragment.dispatchId = dispatchItem.getId()+"";
                fragment.loadInvoices();
                break;
        }
        return false;
    }

}
