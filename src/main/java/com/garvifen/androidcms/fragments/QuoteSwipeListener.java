/*
 * Turns pull-to-refresh off while a quote row is being swiped and back on when the swipe ends, so
 * the two gestures do not act at once.
 */
package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.listviewtools.OnSwipeListener;

class QuoteSwipeListener implements OnSwipeListener
{
    final QuotesFragment fragment;

    QuoteSwipeListener(QuotesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeStart(int position)
    {
        fragment.quotesSwipeRefresh.setEnabled(false);
    }

    @Override
    public void onSwipeEnd(int position)
    {
        fragment.quotesSwipeRefresh.setEnabled(true);
    }
}
