/*
 * Binds carriers from the static CarriersFragment.carriers list into view_list_carrier rows,
 * inflating a row only when the ListView offers no recycled view. The adapter wraps that shared
 * list, so emptying or filling the list changes what the rows show.
 */
package com.garvifen.androidcms.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.Carrier;

class CarrierAdapter extends ArrayAdapter<Carrier> {
    final CarriersFragment fragment;
    
    public CarrierAdapter(CarriersFragment carriersFragment) {
        super(carriersFragment.getActivity(), R.layout.view_list_carrier, CarriersFragment.carriers);
        fragment = carriersFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.view_list_carrier, parent,
                    false);
        }

        // The row is read from the shared static list by position. This matches getItem because
        // the constructor hands the same list to ArrayAdapter.
        Carrier carrier = (Carrier) CarriersFragment.carriers.get(position);

        TextView name = (TextView) convertView.findViewById(R.id.viewListCarrierName);
        TextView address = (TextView) convertView.findViewById(R.id.viewListCarrierAddress);
        TextView city = (TextView) convertView.findViewById(R.id.viewListCarrierCity);

        // The empty-string prefix turns a null name into the text "null" rather than passing null
        // to setText.
        name.setText("" + carrier.getName());
        address.setText(carrier.getAddress());
        city.setText(carrier.getCity() + " " + carrier.getState());

        return convertView;
    }
}
