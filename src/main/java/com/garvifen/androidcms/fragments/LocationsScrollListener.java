/*
 * Loads the locations list page by page as the user scrolls. When the last row is fully on screen,
 * it starts a LocationListLoader for the next page. Scroll-state changes decide when another load
 * is allowed.
 */
package com.garvifen.androidcms.fragments;

import android.widget.AbsListView;

import com.garvifen.androidcms.network.LocationListLoader;

class LocationsScrollListener implements AbsListView.OnScrollListener
{
	final LocationsFragment fragment;

	LocationsScrollListener(LocationsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Loads the next page once the last row is fully visible
		if (fragment.listView.getChildCount() > 0
				&& fragment.listView.getLastVisiblePosition() == fragment.listView.getAdapter().getCount() - 1
				&& fragment.listView.getChildAt(fragment.listView.getChildCount() - 1).getBottom() <= fragment.listView
						.getHeight() && !fragment.loading)
		{
			fragment.loading = true;
			// page is advanced before the loader is created, so the loader receives the new
			// number; for example, 1 becomes 2.
			fragment.page++;
			new LocationListLoader(fragment.getActivity(), fragment.items, fragment, fragment.page);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		int currentFirstVisible = view.getFirstVisiblePosition();
		// loading is cleared only after the first visible row has moved forward, so lingering at
		// the bottom without scrolling does not fetch page after page.
		if (currentFirstVisible > fragment.lastFirstVisible)
		{
			fragment.loading = false;
		}
		fragment.lastFirstVisible = currentFirstVisible;
	}
}
