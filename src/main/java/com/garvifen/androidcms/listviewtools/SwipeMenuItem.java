/*
 * Describes one menu button and never changes. SwipeMenuLayout shows the drawables in a centred
 * ImageView whose slot has this width and the row's full height.
 */
package com.garvifen.androidcms.listviewtools;

import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its background, its icon and its width in pixels.
 */
public class SwipeMenuItem {
    final Drawable background;
    final Drawable icon;
    /**
     * Raw pixels passed straight to LinearLayout.LayoutParams; together the widths set how wide
     * the menu is and so how far a row can open.
     */
    final int width;

    public SwipeMenuItem(Drawable background, Drawable icon, int width) {
        this.background = background;
        this.icon = icon;
        this.width = width;
    }
}
