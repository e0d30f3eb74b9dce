/*
 * Runs the pull-to-refresh of the dispatches screen: it stops the spinner, empties the static
 * dispatch list, redraws it and then shows the dispatch selector.
 */
package com.garvifen.androidcms.fragments;

class DispatchRefreshRunnable implements Runnable {
    final DispatchRefreshListener refreshListener;
    
    DispatchRefreshRunnable(DispatchRefreshListener refreshListener) 
    {
        this.refreshListener = refreshListener;
    }
    
    @Override
    public void run() 
    {
        // A refresh reopens the selector rather than reloading directly.
        refreshListener.fragment.swipeRefresh.setRefreshing(false);
        // Clearing before setupList leaves the list empty until a dispatch is chosen in the
        // selector.
        DispatchesFragment.dispatches.clear();
        refreshListener.fragment.setupList();
        refreshListener.fragment.showDispatchSelector();
    }
    
}
