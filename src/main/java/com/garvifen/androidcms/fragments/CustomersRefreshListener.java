/*
 * Handles pull-to-refresh on the customer list by showing the refresh indicator and running
 * CustomersRefreshRunnable one second later on the current thread's looper.
 */
package com.garvifen.androidcms.fragments;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class CustomersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CustomersFragment fragment;
    
    CustomersRefreshListener(CustomersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefresh.setRefreshing(true);
        new Handler().postDelayed(new CustomersRefreshRunnable(this), 1000);
    }

}
