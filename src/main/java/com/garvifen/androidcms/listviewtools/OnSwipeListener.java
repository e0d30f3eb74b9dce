/*
 * SwipeMenuListView calls this with the touched row's adapter position when a sideways drag begins
 * and when the finger lifts.
 */
package com.garvifen.androidcms.listviewtools;

/**
 * Told when a row starts and stops being dragged sideways.
 */
public interface OnSwipeListener {
    void onSwipeStart(int position);

    /**
     * This is called right after the snap animation starts, not when it ends.
     */
    void onSwipeEnd(int position);
}
