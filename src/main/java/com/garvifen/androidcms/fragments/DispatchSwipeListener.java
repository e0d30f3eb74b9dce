/*
 * Turns off the dispatch list's pull-to-refresh while a row is being swiped and turns it back on
 * when the swipe ends, so the two gestures stay apart.
 */
package com.garvifen.androidcms.fragments;

import com.garvifen.androidcms.listviewtools.OnSwipeListener;

class DispatchSwipeListener implements OnSwipeListener {
    final DispatchesFragment fragment;
    
    DispatchSwipeListener(DispatchesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onSwipeStart(int position) {
        fragment.swipeRefresh.setEnabled(false);
    }

    @Override
    public void onSwipeEnd(int position) {
        fragment.swipeRefresh.setEnabled(true);
    }

}
