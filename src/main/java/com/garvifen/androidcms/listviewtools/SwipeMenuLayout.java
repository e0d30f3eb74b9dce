/*
 * Holds one list row. The inner adapter's view fills the frame and the menu's LinearLayout sits
 * beyond the right edge, so a scrollX between 0 and the menu width decides how much of the menu
 * shows. SwipeMenuAdapter calls setContent on each getView, and the list scrolls the row itself.
 * Button clicks come back here and go with the stored position to the list's click listener.
 */
package com.garvifen.androidcms.listviewtools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of a SwipeMenuListView: the adapter's view, with the menu buttons laid out just past its
 * right edge. Scrolling the row to the left reveals them.
 */
final class SwipeMenuLayout extends FrameLayout implements View.OnClickListener {
    final SwipeMenuListView listView;
    final SwipeMenu menu;
    final LinearLayout menuView;
    /**
     * This is the inner adapter's view, and it stays null until the first setContent.
     */
    View content;
    /**
     * This is updated on every getView and read by onClick and by the list when it checks whether
     * a touch hit the open row.
     */
    int position;

    SwipeMenuLayout(SwipeMenuListView listView, SwipeMenu menu) {
        super(listView.getContext());
        this.listView = listView;
        this.menu = menu;
        // The row is a direct child of the list, so it takes the list's own layout params type.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        menuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            ImageView button = new ImageView(getContext());
            button.setBackgroundDrawable(item.background);
            button.setImageDrawable(item.icon);
            button.setScaleType(ImageView.ScaleType.CENTER);
            // The tag is the item's index in menu.items; onClick passes it to the listener as the
            // button index.
            button.setTag(i);
            button.setOnClickListener(this);
            menuView.addView(button, new LinearLayout.LayoutParams(item.width,
                    LayoutParams.MATCH_PARENT));
        }
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    void setContent(View view, int position) {
        this.position = position;
        // If the inner adapter hands back the same view it was given, nothing is removed or added
        // again.
        if (view != content) {
            if (content != null) {
                removeView(content);
            }
            // A view can have only one parent, and addView throws IllegalStateException for a view
            // that still has one.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Index 0 keeps the content first in drawing order, so the menu view stays the last
            // child and draws above it.
            addView(view, 0);
            content = view;
        }
    }

    /**
     * This is 0 until the row has been laid out at least once.
     */
    int getMenuWidth() {
        return menuView.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        // FrameLayout's own placement is replaced. The content takes the whole row and the menu
        // starts at x = width. For example, a 480 px row with a 200 px menu puts the menu at 480
        // to 680, and it shows fully at scrollX 200.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
    }

    @Override
    public void onClick(View button) {
        OnSwipeMenuItemClickListener listener = listView.menuItemClickListener;
        // The cast reads back the index set in the constructor. With no listener, or a false
        // result, the list closes whichever row is open.
        if (listener == null || !listener.onMenuItemClick(position, menu, (Integer) button.getTag())) {
            listView.closeMenu();
        }
    }
}
