/*
 * Performs the delayed locations refresh. It stops the spinner, resets the fragment's page to 1,
 * empties the shared items list, rebinds the list view and starts a LocationListLoader for the
 * first page.
 */
package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.network.LocationListLoader;

class LocationsRefreshRunnable implements Runnable
{
	final LocationsRefreshListener listener;

	LocationsRefreshRunnable(LocationsRefreshListener listener)
	{
		super();
		this.listener = listener;
	}

	public void run()
	{
		listener.fragment.swipeRefresh.setRefreshing(false);
		listener.fragment.page = 1;
		listener.fragment.items.clear();
		listener.fragment.setupListView();
		new LocationListLoader(listener.fragment.getActivity(), listener.fragment.items,
				listener.fragment, 1);
	}
}
