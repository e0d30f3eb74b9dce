/*
 * Acts on a swipe-menu button press for the quote at the given position. Index 0 starts
 * QuoteEditPermissionTask, 1 starts ConvertQuoteTask with the quote id, 2 starts
 * AdvertiseQuoteTask with the current advertised state, and any other index does nothing.
 */
package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.listviewtools.OnSwipeMenuItemClickListener;
import com.garvifen.androidcms.listviewtools.SwipeMenu;
import com.garvifen.androidcms.model.Quote;
import com.garvifen.androidcms.permissions.QuoteEditPermissionTask;
import com.garvifen.androidcms.tasks.AdvertiseQuoteTask;
import com.garvifen.androidcms.tasks.ConvertQuoteTask;

class QuoteMenuItemClickListener implements OnSwipeMenuItemClickListener
{
    final QuotesFragment fragment;

    QuoteMenuItemClickListener(QuotesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
    {
        Quote quote = (Quote) fragment.quotes.get(position);
        // True only when the advertised flag parses to exactly 1. A non-numeric flag throws before
        // any task starts, and the method otherwise always returns false.
        boolean isAvailable = (Integer.parseInt(quote.getAdvertised()) == 1);

        switch (index)
        {
            case 0:
                new QuoteEditPermissionTask(fragment.getActivity(), quote).execute();
                break;
            case 1:
                new ConvertQuoteTask(fragment.getActivity(), quote.getQuoteId()).execute();
                break;
            case 2:
                new AdvertiseQuoteTask(fragment.getActivity(), quote.getQuoteId(), isAvailable).execute();
                break;
        }
        return false;
    }
}
