/*
 * Starts a new customer search from the search button. The typed text becomes
 * CustomersFragment.searchText, paging restarts at 1 on a cleared list with a fresh adapter, and
 * page 1 is requested. The search panel and keyboard are then hidden and the add and search
 * buttons shown again.
 */
package com.garvifen.androidcms.fragments;

import android.view.View;

import com.garvifen.androidcms.activities.MainActivity;
import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.network.CustomerSearchLoader;

final class CustomerSearchClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        CustomersFragment.page = 1;
        CustomersFragment.searchText = CustomersFragment.searchEditText.getText().toString();
        CustomersFragment.customers.clear();
        CustomersFragment.instance.setupList();
        // Clearing loading lets CustomersScrollListener ask for page 2 once the new list's end
        // comes into view.
        CustomersFragment.loading = false;
        new CustomerSearchLoader(CustomersFragment.context, CustomersFragment.customers, CustomersFragment.instance, CustomersFragment.page, CustomersFragment.searchText);
        CustomersFragment.rootView.findViewById(R.id.customerSearchLayout).setVisibility(View.GONE);
        MainActivity.hideKeyboard(CustomersFragment.context);
        MainActivity.addButton.show();
        MainActivity.searchButton.show();
    }

}
