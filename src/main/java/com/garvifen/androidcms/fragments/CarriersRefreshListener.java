/*
 * On pull-to-refresh, keeps the spinner showing and, one second later, runs the reload in
 * CarriersRefreshRunnable on the thread that called onRefresh.
 */
package com.garvifen.androidcms.fragments;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class CarriersRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final CarriersFragment fragment;

    CarriersRefreshListener(CarriersFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.carrierSwipeRefresh.setRefreshing(true);
        new Handler().postDelayed(new CarriersRefreshRunnable(this), 1000);
    }
}
