package com.garvifen.androidcms.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.LocationItem;

class LocationListAdapter extends ArrayAdapter
{
	final LocationsFragment fragment;

	public LocationListAdapter(LocationsFragment locationsfragment)
	{
		super(locationsfragment.getActivity(), R.layout.view_list_location, locationsfragment.items);
		fragment = locationsfragment;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		if (view == null)
		{
			view = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.view_list_location, viewgroup, false);
		}
		// Reads fragment.items, which is the same list handed to the ArrayAdapter constructor.
		LocationItem locationitem = (LocationItem) fragment.items.get(i);
		TextView textview = (TextView) view.findViewById(R.id.viewListLocationName);
		TextView textview1 = (TextView) view.findViewById(R.id.viewListLocationAddress);
		TextView textview2 = (TextView) view.findViewById(R.id.viewListLocationCity);
		textview.setText((new StringBuilder()).append(locationitem.getName()).toString());
		textview1.setText(locationitem.getAddress());
		// Produces a line such as "Springfield IL 62701". A null part shows up as "null".
		textview2.setText((new StringBuilder()).append(locationitem.getCity()).append(" ")
				.append(locationitem.getProvince()).append(" ").append(locationitem.getPostalCode()).toString());
		return view;
	}
}
