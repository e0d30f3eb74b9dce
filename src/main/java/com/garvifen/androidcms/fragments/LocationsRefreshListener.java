/*
 * Handles pull-to-refresh on the locations list by showing the spinner. One second later, on the
 * current thread's looper, it runs a LocationsRefreshRunnable that reloads the list from page 1.
 */
package com.garvifen.androidcms.fragments;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class LocationsRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final LocationsFragment fragment;

	LocationsRefreshListener(LocationsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRefresh()
	{
		fragment.swipeRefresh.setRefreshing(true);
		(new Handler()).postDelayed(new LocationsRefreshRunnable(this), 1000L);
	}
}
