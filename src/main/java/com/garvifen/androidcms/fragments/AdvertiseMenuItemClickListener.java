/*
 * Deletes the swiped row through the fragment when a button of its swipe menu is pressed, and
 * passes along the adapter it was built with.
 */
package com.garvifen.androidcms.fragments;

import android.widget.ArrayAdapter;

import com.garvifen.androidcms.listviewtools.OnSwipeMenuItemClickListener;
import com.garvifen.androidcms.listviewtools.SwipeMenu;

class AdvertiseMenuItemClickListener implements OnSwipeMenuItemClickListener
{
    final AdvertiseEquipmentFragment advertiseFragment;
    final ArrayAdapter adapter;

    AdvertiseMenuItemClickListener(AdvertiseEquipmentFragment advertiseFragment, ArrayAdapter adapter)
    {
        this.advertiseFragment = advertiseFragment;
        this.adapter = adapter;
    }


    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
    {
        // The button index is not checked, so every button in the menu leads to this same delete.
        advertiseFragment.deleteItem(position, adapter);
        return false;
    }
}
