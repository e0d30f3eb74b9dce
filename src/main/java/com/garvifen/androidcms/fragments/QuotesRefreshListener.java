/*
 * On pull-to-refresh, reloads quotes from page 1. It resets the page, empties the shared list,
 * binds a fresh adapter, clears the loading flag so scrolling can load again, and starts the load.
 * The spinner is stopped in QuotesFragment.setupListView, not here.
 */
package com.garvifen.androidcms.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.garvifen.androidcms.network.QuoteListLoader;

class QuotesRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final QuotesFragment fragment;

    QuotesRefreshListener(QuotesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.page = 1;
        fragment.quotes.clear();
        fragment.quotesListView.setAdapter(new QuoteListAdapter(fragment));
        fragment.loading = false;
        new QuoteListLoader(fragment.getActivity(), fragment.quotes, fragment, fragment.page);
    }
}
