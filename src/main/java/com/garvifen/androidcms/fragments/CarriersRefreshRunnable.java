/*
 * Reloads the carriers from page 1 after a pull-to-refresh, using the current name, state and city
 * filters.
 */
package com.garvifen.androidcms.fragments;

class CarriersRefreshRunnable implements Runnable
{
    final CarriersRefreshListener refreshListener;

    CarriersRefreshRunnable(CarriersRefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run()
    {
       // Clearing first means setupListView rebinds the list to an empty adapter, so old rows
       // vanish before the new page 1 arrives.
       CarriersFragment.carriers.clear();
        refreshListener.fragment.setupListView();
        refreshListener.fragment.carrierSwipeRefresh.setRefreshing(false);
        CarriersFragment.page = 1;
        new com.garvifen.androidcms.network.CarrierListLoader(refreshListener.fragment.getActivity(), CarriersFragment.carriers, refreshListener.fragment, CarriersFragment.page, CarriersFragment.carrierNameFilter,  CarriersFragment.stateFilter,  CarriersFragment.cityFilter);
    }
}
