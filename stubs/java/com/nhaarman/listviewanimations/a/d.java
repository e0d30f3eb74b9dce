package com.nhaarman.listviewanimations.a;

import android.view.ViewGroup;

import com.nhaarman.listviewanimations.util.ListViewWrapper;

/**
 * Stand-in for ListViewAnimations' ListViewWrapper under the renamed name the first commit's
 * swipe-undo classes use; k() is getListView.
 */
public interface d extends ListViewWrapper {

    default ViewGroup k() {
        return getListView();
    }
}
