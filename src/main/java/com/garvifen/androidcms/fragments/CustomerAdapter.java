/*
 * Binds customers from the static CustomersFragment.customers list into view_list_customer rows,
 * inflating a row only when no recycled view is offered. Because the adapter wraps that shared
 * list, CustomerSearchClickListener can clear it and call setupList to start over.
 */
package com.garvifen.androidcms.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.model.CodedItem;

class CustomerAdapter extends ArrayAdapter<CodedItem> {
    final CustomersFragment fragment;
    
    public CustomerAdapter(CustomersFragment customersFragment) {
        super(customersFragment.getActivity(), R.layout.view_list_customer, CustomersFragment.customers);
        fragment = customersFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.view_list_customer, parent,
                    false);
        }

        CodedItem coded = (CodedItem) CustomersFragment.customers.get(position);

        TextView name = (TextView) convertView.findViewById(R.id.viewListCustomerName);
        TextView address = (TextView) convertView.findViewById(R.id.viewListCustomerAddress);
        TextView city = (TextView) convertView.findViewById(R.id.viewListCustomerCity);

        // The empty-string prefix turns a null name into the text "null" instead of handing null
        // to setText.
        name.setText("" + coded.getName());
        address.setText(coded.getAddress());
        // City, state and zip are joined with single spaces, e.g. "A", "B" and "C" show as "A B
        // C".
        city.setText(coded.getCity() + " " + coded.getState() + " " + coded.getZip());

        return convertView;
    }
}
