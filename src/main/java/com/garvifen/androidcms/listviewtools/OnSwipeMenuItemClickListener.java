/*
 * SwipeMenuLayout calls this from a menu button's click. A true result leaves the menu open.
 */
package com.garvifen.androidcms.listviewtools;

/**
 * Told when a menu button is tapped: the row's position, its menu and the button's index in the
 * order the items were added. Returning false closes the menu.
 */
public interface OnSwipeMenuItemClickListener {
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
