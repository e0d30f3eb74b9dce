/*
 * Loads the next customer page when the list's last row is fully in view.
 * CustomersFragment.loading keeps one stay at the end from sending repeated requests.
 */
package com.garvifen.androidcms.fragments;

import android.widget.AbsListView;

import com.garvifen.androidcms.network.CustomerSearchLoader;

class CustomersScrollListener implements AbsListView.OnScrollListener {
    final CustomersFragment fragment;
    
    CustomersScrollListener(CustomersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // The end counts as visible only when the adapter's last row is on screen and its
            // bottom edge is within the list's height. With 20 rows, for example, this fires only
            // when row 19 is fully shown.
            if (fragment.listView.getLastVisiblePosition() == fragment.listView.getAdapter().getCount() - 1
                    && fragment.listView.getChildAt(fragment.listView.getChildCount() - 1).getBottom() <= fragment.listView.getHeight()) {
                // LISTVIEW END IS VISIBLE
                if (!CustomersFragment.loading) {
                    CustomersFragment.loading = true;
                    // The pre-increment sends the new page number, e.g. 2 after page 1.
                    new CustomerSearchLoader(fragment.getActivity(), CustomersFragment.customers, fragment, ++CustomersFragment.page, CustomersFragment.searchText);
                }
            }
        } catch (Exception e) {
        }
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int firstVis = view.getFirstVisiblePosition();
        // When the first visible row moves down, e.g. from 3 to 7, loading is cleared so the new
        // end can ask for another page.
        if (firstVis > fragment.lastFirstVisible) {
            CustomersFragment.loading = false;
        }
        fragment.lastFirstVisible = firstVis;
    }

}
