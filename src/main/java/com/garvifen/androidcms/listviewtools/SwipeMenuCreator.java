/*
 * SwipeMenuAdapter calls this once for each newly built row, passing an empty menu to fill; it is
 * never called while no creator is set.
 */
package com.garvifen.androidcms.listviewtools;

/**
 * Fills the menu of a row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
