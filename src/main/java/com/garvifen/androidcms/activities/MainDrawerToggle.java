/*
 * Drawer toggle for the main screen that calls MainActivity.refreshDrawer each time the drawer
 * finishes opening; closing adds nothing to the base behaviour.
 */
package com.garvifen.androidcms.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    /**
     * The first argument is kept for refreshDrawer; the second activity goes to the
     * ActionBarDrawerToggle constructor, together with the layout, the toolbar and the two string
     * resource ids.
     */
    MainDrawerToggle(final MainActivity activity, Activity activity2, DrawerLayout drawerLayout, Toolbar toolbar, int drawer_open, int drawer_close) {
        super(activity2, drawerLayout, toolbar, drawer_open, drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        activity.refreshDrawer();
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }
}
