/*
 * Lists locations page by page, with pull-to-refresh and loading on scroll, and opens a
 * permission-checked view for a tapped row. onCreateView creates an empty items list, wires the
 * refresh listener and starts a LocationListLoader for the current page with this fragment.
 * setupListView binds a new adapter over items and attaches the click and scroll listeners. The
 * refresh and scroll helpers share items, page and loading with this fragment and start further
 * loaders.
 */
package com.garvifen.androidcms.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.LocationItem;
import com.garvifen.androidcms.network.LocationListLoader;
import com.garvifen.androidcms.permissions.LocationViewPermissionTask;

import java.util.ArrayList;
import java.util.List;

public class LocationsFragment extends ListFragment implements AdapterView.OnItemClickListener
{
	private View rootView;
	List items;
	ListView listView;
	SwipeRefreshLayout swipeRefresh;
	/**
	 * Last page requested. The scroll listener increments it and a refresh sets it back to 1.
	 */
	int page = 1;
	/**
	 * First visible row recorded at the last scroll-state change, used by the scroll listener to
	 * detect forward movement.
	 */
	int lastFirstVisible = 0;
	/**
	 * Set while a next page is being requested so that onScroll does not start another loader. The
	 * scroll listener clears it.
	 */
	boolean loading = false;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
	}
	
	private void setupSwipeRefresh()
	{
		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.locationSwipe);
		swipeRefresh.setOnRefreshListener(new LocationsRefreshListener(this));
	}
	
	public void setupListView()
	{
		LocationListAdapter adapter = new LocationListAdapter(this);
		listView = (ListView) rootView.findViewById(R.id.locationsFragmentListView);
		// The scroll position is read before setAdapter and restored after it, so replacing the
		// adapter keeps the user's place. For example, row 12 at offset -30 stays at row 12,
		// offset -30.
		int index = listView.getFirstVisiblePosition();
		View v = listView.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		listView.setAdapter(adapter);
		listView.setSelectionFromTop(index, top);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new LocationsScrollListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_locations, null);
		items = new ArrayList();
		setupSwipeRefresh();
		new LocationListLoader(getActivity(), items, this, page);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		LocationItem item = (LocationItem) items.get(position);
		// The item's id is passed as text along with its name.
		new LocationViewPermissionTask(getActivity(), item.getName(), "" + item.getId()).execute();
	}
}
