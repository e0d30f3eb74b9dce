/*
 * A plain list of items that a SwipeMenuCreator fills once for each new row. SwipeMenuLayout turns
 * every item into a button tagged with its index.
 */
package com.garvifen.androidcms.listviewtools;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown beside a row when it is swiped, in the order they were added.
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    /**
     * Items added after the row is built never appear, because the buttons are made only in
     * SwipeMenuLayout's constructor.
     */
    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
