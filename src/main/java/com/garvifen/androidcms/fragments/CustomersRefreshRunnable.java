/*
 * Runs the pull-to-refresh of the customers screen. It empties the static customer list that
 * CustomersFragment shares, redraws the list and resets the static page and search text. It then
 * hands that same list object and the fragment to a new CustomerSearchLoader.
 */
package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.network.CustomerSearchLoader;

class CustomersRefreshRunnable implements Runnable {
    final CustomersRefreshListener refreshListener;
    
    CustomersRefreshRunnable(CustomersRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
    
    /**
     * A refresh drops any search text and reloads page 1 of the unfiltered list. The spinner is
     * hidden before the loader starts.
     */
    @Override
    public void run() {
        // The list is cleared and setupList runs before loading, so the old rows disappear at
        // once.
        CustomersFragment.customers.clear();
        refreshListener.fragment.setupList();
        refreshListener.fragment.swipeRefresh.setRefreshing(false);
        CustomersFragment.page = 1;
        CustomersFragment.searchText = "";
        // Nothing else is called on the loader and no reference is kept, so whatever it does must
        // begin in its constructor.
        new CustomerSearchLoader(refreshListener.fragment.getActivity(), CustomersFragment.customers, refreshListener.fragment, CustomersFragment.page, CustomersFragment.searchText);
    }

}
