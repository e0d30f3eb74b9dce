/*
 * Shows a swipeable list of advertised equipment and lets the user withdraw an entry. onCreateView
 * inflates the layout and hands this fragment to an LMEquipmentLoader. showItems, given the loaded
 * list, stores it, binds an AdvertiseEquipmentAdapter and attaches a bounce-animated swipe menu
 * with its click listener. addMenuButtons supplies the single discard button. deleteItem starts an
 * UnadvertiseTask for the row's id and removes the row locally at once.
 */
package com.garvifen.androidcms.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ArrayAdapter;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.AdvertisedEquipment;
import com.garvifen.androidcms.listviewtools.SwipeMenu;
import com.garvifen.androidcms.listviewtools.SwipeMenuListView;
import com.garvifen.androidcms.net.ViewUtils;
import com.garvifen.androidcms.network.LMEquipmentLoader;

import java.util.List;

public class AdvertiseEquipmentFragment extends Fragment
{
	private View rootView;
	private SwipeMenuListView listView;
	/**
	 * Backing list read by deleteItem. It is null until showItems runs, so deleteItem must not be
	 * called before then.
	 */
	List items;
	
	/**
	 * The UnadvertiseTask is started first, and then the row is removed from items and the adapter
	 * refreshed in the same call. position must be a valid index into items.
	 */
	void deleteItem(int position, ArrayAdapter adapter)
	{
		AdvertisedEquipment item = (AdvertisedEquipment) items.get(position);
		new UnadvertiseTask(this, item.getId()).execute();
		items.remove(position);
		adapter.notifyDataSetChanged();
	}
	
	private void configureMenu(SwipeMenuListView listView)
	{
		AdvertiseMenuCreator creator = new AdvertiseMenuCreator(this);
		
		listView.setMenuCreator(creator);
		listView.setCloseInterpolator(new BounceInterpolator());
		listView.setOpenInterpolator(new BounceInterpolator());
	}
	
	private void configureMenuClick(SwipeMenuListView listView, ArrayAdapter adapter)
	{
		listView.setOnMenuItemClickListener(new AdvertiseMenuItemClickListener(this, adapter));
	}
	
	/**
	 * Adds one discard button to the given swipe menu, built from a colour string, the discard
	 * icon and a width argument of 300.
	 */
	void addMenuButtons(SwipeMenu menu)
	{
		menu.addMenuItem(ViewUtils.createColorDrawableItem(getActivity(),
				"#880000", getResources(), R.drawable.ic_action_discard, 300));
	}

	public void showItems(List items)
	{
		this.items = items;
		AdvertiseEquipmentAdapter adapter = new AdvertiseEquipmentAdapter(this);
		
		// rootView must already have been inflated by onCreateView, or this lookup fails.
		listView = (SwipeMenuListView) rootView.findViewById(R.id.advertiseEquipmentFragmentListView);
		listView.setAdapter(adapter);

		configureMenu(listView);
		configureMenuClick(listView, adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with a null parent, so layout params from the container are not applied.
		rootView = inflater.inflate(R.layout.fragment_advertise_equipment, null);
		new LMEquipmentLoader(getActivity(), this);
		return rootView;
	}	
}
