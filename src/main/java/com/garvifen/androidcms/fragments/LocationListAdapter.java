/*
 * Binds LocationItem objects from the owning LocationsFragment's items list into location rows.
 * Each row shows the name, the address, and the city, province and postal code joined by spaces.
 */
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

	public LocationListAdapter(LocationsFragment locationsFragment)
	{
		// Shares the fragment's items list, so clearing it or appending to it changes what the
		// adapter shows.
		super(locationsFragment.getActivity(), R.layout.view_list_location, locationsFragment.items);
		fragment = locationsFragment;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.view_list_location, parent, false);
		}
		LocationItem location = (LocationItem) fragment.items.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.viewListLocationName);
		TextView address = (TextView) convertView.findViewById(R.id.viewListLocationAddress);
		TextView city = (TextView) convertView.findViewById(R.id.viewListLocationCity);
		name.setText("" + location.getName());
		address.setText(location.getAddress());
		// For example, city A, province B and postal code C give the text "A B C". A null part
		// appears as "null".
		city.setText(location.getCity() + " " + location.getProvince() + " " + location.getPostalCode());
		return convertView;
	}
}
