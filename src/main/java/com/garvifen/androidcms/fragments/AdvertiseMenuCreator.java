/*
 * Hands swipe-menu creation for advertised equipment rows to the fragment, which adds the buttons
 * to each menu it is given.
 */
package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.listviewtools.SwipeMenu;
import com.garvifen.androidcms.listviewtools.SwipeMenuCreator;

class AdvertiseMenuCreator implements SwipeMenuCreator
{
    final AdvertiseEquipmentFragment advertiseFragment;

    AdvertiseMenuCreator(AdvertiseEquipmentFragment advertiseFragment)
    {
        this.advertiseFragment = advertiseFragment;
    }

    @Override
    public void create(SwipeMenu menu)
    {
        advertiseFragment.addMenuButtons(menu);
    }
}
