/*
 * Loads the next page of carriers once the user has scrolled the last row fully into view. The
 * shared static loading flag lets only one load start until the user scrolls further down.
 */
package com.garvifen.androidcms.fragments;

import android.util.Log;
import android.widget.AbsListView;

import com.garvifen.androidcms.network.CarrierListLoader;

class CarriersScrollListener implements AbsListView.OnScrollListener
{
    final CarriersFragment fragment;

    CarriersScrollListener(CarriersFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        try
        {
            // Both tests are needed: the last adapter row must be visible and its bottom edge must
            // lie within the list's height, so a partly shown last row does not trigger a load.
            if (fragment.carrierList.getLastVisiblePosition() == fragment.carrierList.getAdapter().getCount() - 1 &&
                    fragment.carrierList.getChildAt(fragment.carrierList.getChildCount() - 1).getBottom() <= fragment.carrierList.getHeight())
            {
                if (!CarriersFragment.loading)
                {
                    CarriersFragment.loading = true;

                    // The page is pre-incremented, so after page 1 this requests page 2 and leaves
                    // page at 2.
                    new CarrierListLoader(fragment.getActivity(), CarriersFragment.carriers, fragment, ++CarriersFragment.page, CarriersFragment.carrierNameFilter, CarriersFragment.stateFilter, CarriersFragment.cityFilter);
                }
            }
        } catch (Exception e)
        {
            // A missing adapter or an empty child list throws in the test above; the exception is
            // logged and that scroll event is ignored.
            Log.w("CarrierScroll", "Cannot find last item because in the middle of a search");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Compared with the value saved at the last state change. For example, 10 then 14 clears
        // loading, while 14 then 12 leaves it set.
        int currentFirstVisible = view.getFirstVisiblePosition();

        if (currentFirstVisible > fragment.lastFirstVisible)
        {
            //scrolling down again allows the next page to be loaded
            CarriersFragment.loading = false;
        }
        fragment.lastFirstVisible = currentFirstVisible;
    }
}
