/*
 * Handles pull-to-refresh on the dispatch list by showing the refresh indicator, logging, and
 * running DispatchRefreshRunnable one second later through a Handler on the calling thread's
 * looper.
 */
package com.garvifen.androidcms.fragments;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

class DispatchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DispatchesFragment fragment;
    
    DispatchRefreshListener(DispatchesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh() {
         fragment.swipeRefresh.setRefreshing(true);        
         Log.d("Swipe", "Refreshing Quotes");
         (new Handler()).postDelayed(new DispatchRefreshRunnable(this), 1000);
    }
    
}
