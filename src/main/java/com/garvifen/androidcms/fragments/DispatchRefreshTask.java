package com.garvifen.androidcms.fragments;

class DispatchRefreshTask implements Runnable {
    final DispatchRefreshListener refreshListener;
    
    DispatchRefreshTask(DispatchRefreshListener drl) 
    {
        refreshListener = drl;
    }
    
    @Override
    public void run() 
    {
        // A refresh reopens the selector rather than reloading directly.
        refreshListener.fragment.swipeRefresh.setRefreshing(false);
        DispatchesFragment.dispatches.clear();
        refreshListener.fragment.setupList();
        refreshListener.fragment.showDispatchSelector();
    }
    
}
