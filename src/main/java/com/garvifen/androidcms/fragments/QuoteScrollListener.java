package com.garvifen.androidcms.fragments;

import android.widget.AbsListView;

import com.garvifen.androidcms.network.QuoteListLoader;

class QuoteScrollListener implements AbsListView.OnScrollListener
{
    final QuotesFragment fragment;

    QuoteScrollListener(QuotesFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     *                        This handles the loading of more quotes.
     *                         If the list has scrolled to the last element then get the next page of quotes, and check to
     *                         make sure the bottom element is displayed.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // With an empty list, getChildAt(-1) returns null. The resulting exception is swallowed
        // and nothing is loaded.
        try
        {
            // The next page is requested only at the last row, and only once that row's bottom
            // edge is fully on screen.
            if (fragment.quotesListView.getLastVisiblePosition() == fragment.quotesListView.getAdapter().getCount() - 1 &&
                    fragment.quotesListView.getChildAt(fragment.quotesListView.getChildCount() - 1).getBottom() <= fragment.quotesListView.getHeight())
            {
                if (!fragment.loading)
                {
                    fragment.loading = true;

                    // page is incremented before the call, so after the initial page 1 the next
                    // request is for page 2.
                    new QuoteListLoader(fragment.getActivity(), fragment.quotes, fragment, ++fragment.page);
                }
            }
        } catch (Exception e)
        {
        }
    }


    /**
     * Handles setting the loading of quotes to false when the list is scrolled further down.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        int currentFirstVisible = view.getFirstVisiblePosition();

        // Only a downward move re-enables loading; scrolling up or staying in place keeps it
        // blocked.
        if (currentFirstVisible > fragment.lastFirstVisible)
        {
            //scrolling down again allows the next page to be loaded
            fragment.loading = false;
        }
        fragment.lastFirstVisible = currentFirstVisible;
    }
}
