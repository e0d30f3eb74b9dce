/*
 * Shows a dispatch's stops as one text row each, labelled pick-up or delivery, with the time on a
 * second line. The list is a listviewanimations list, so its rows can be reordered.
 */
package com.garvifen.androidcms.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.garvifen.androidcms.model.DispatchLocation;
import com.garvifen.androidcms.net.ViewUtils;

import java.util.ArrayList;

class DispatchItemAdapter extends ArrayAdapter {
    final DispatchActivity activity;

    private ArrayList items;

    public DispatchItemAdapter(DispatchActivity activity, ArrayList items) {
        super(items);

        this.activity = activity;
        this.items = items;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is the hashCode of its DispatchLocation. Because hasStableIds returns
        // true, the list follows that id when a row is dragged to a new place.
        return ((DispatchLocation) getItem(position)).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView v = (TextView) view;

        if (v == null) {
            v = (TextView) LayoutInflater.from(activity)
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        // Type 0 is labelled a pick-up, and every other type a delivery. The spaces after the line
        // break indent the time, which ViewUtils.trimSecondsSuffix has trimmed.
        if (((DispatchLocation) getItem(position)).getType() == 0) {
            v.setText("Pick-up: " + ((DispatchLocation) getItem(position)).getLocationName()
                    + "\n                " + ViewUtils.trimSecondsSuffix(((DispatchLocation) getItem(position)).getTime().toString()));
        } else {
            v.setText("Delivery: " + ((DispatchLocation) getItem(position)).getLocationName()
                    + "\n                " + ViewUtils.trimSecondsSuffix(((DispatchLocation) getItem(position)).getTime().toString()));
        }

        return v;
    }
}
