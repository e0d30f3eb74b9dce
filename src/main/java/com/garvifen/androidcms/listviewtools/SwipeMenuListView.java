/*
 * Handles one touch sequence at a time. onInterceptTouchEvent records the down point and decides
 * whether the touch only closes the open menu. startDrag claims the gesture once the movement is
 * clearly sideways. onTouchEvent then scrolls the touched row by the finger's travel and, on
 * release, animates it fully open or shut. openRow and touchRow are the shared state, and
 * SwipeMenuAdapter clears openRow when that row is recycled.
 */
package com.garvifen.androidcms.listviewtools;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows reveal a menu of buttons when swiped to the left. The menu comes from the
 * SwipeMenuCreator; a tap on a button goes to the OnSwipeMenuItemClickListener. Only one row is
 * open at a time, and a touch anywhere else closes it.
 */
public class SwipeMenuListView extends ListView {
    /**
     * SwipeMenuAdapter reads this when building rows; while it is null, startDrag never starts a
     * swipe.
     */
    SwipeMenuCreator menuCreator;
    /**
     * SwipeMenuLayout.onClick reads this.
     */
    OnSwipeMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    /**
     * A null interpolator leaves ObjectAnimator's default in place; the same holds for the close
     * one.
     */
    private Interpolator openInterpolator;
    private Interpolator closeInterpolator;

    /** The row whose menu is open, or null. */
    SwipeMenuLayout openRow;
    /**
     * The row being dragged; startDrag sets it and the release in onTouchEvent reads it.
     */
    private SwipeMenuLayout touchRow;
    /**
     * The adapter position under the down point; it is INVALID_POSITION when the touch lands below
     * the last row.
     */
    private int touchPosition;
    private float downX;
    private float downY;
    /**
     * The row's scrollX when the drag began, so dragging an already open row continues from its
     * open offset.
     */
    private int startScroll;
    private boolean dragging;
    /** Set while a touch that only closed the open menu goes on. */
    private boolean ignoring;
    /**
     * How far, in pixels, the finger must move sideways before a swipe can start.
     */
    private final int touchSlop;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's rows are gone, so none of them can still count as open.
        openRow = null;
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        this.openInterpolator = interpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        this.closeInterpolator = interpolator;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            ignoring = false;
            touchPosition = pointToPosition((int) downX, (int) downY);
            // A down that is not on the open row's visible menu strip closes that row and swallows
            // the whole gesture. The strip starts at getWidth() minus scrollX: in a 480 px list
            // with a row open by 200, only x of 280 or more on that row gets through.
            if (openRow != null && !(openRow.position == touchPosition
                    && downX >= getWidth() - openRow.getScrollX())) {
                closeMenu();
                ignoring = true;
                // Returning true sends this and all later events of the gesture to onTouchEvent,
                // where ignoring consumes them.
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (ignoring) {
            // Every event up to and including the up or cancel is consumed; the flag clears on
            // that final event.
            ignoring = !end;
            return true;
        }
        // dragging may already be true because startDrag ran from onInterceptTouchEvent.
        if (action == MotionEvent.ACTION_MOVE && (dragging || startDrag(ev))) {
            // A leftward finger makes downX minus x positive, so the scroll grows. For example,
            // startScroll 0, a down at 300 and the finger now at 220 give 80.
            int scroll = startScroll + (int) (downX - ev.getX());
            // The offset is clamped between closed (0) and fully open (the menu width), so the row
            // never scrolls past either end.
            touchRow.scrollTo(Math.max(0, Math.min(scroll, touchRow.getMenuWidth())), 0);
            return true;
        }
        if (end && dragging) {
            dragging = false;
            // The row snaps to the nearer end. With a 200 px menu, a release at 101 opens it and
            // one at 100 closes it.
            if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
                scrollRow(touchRow, touchRow.getMenuWidth(), openInterpolator);
                // This is set at once, not when the animation ends, so a touch during the
                // animation is judged against the open state.
                openRow = touchRow;
            } else {
                scrollRow(touchRow, 0, closeInterpolator);
            }
            if (swipeListener != null) {
                swipeListener.onSwipeEnd(touchPosition);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts dragging the touched row once the finger has moved sideways further than up or down.
     */
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // The child index is the position minus the first visible position. An invalid position
        // gives no SwipeMenuLayout and so no drag.
        View row = getChildAt(touchPosition - getFirstVisiblePosition());
        // The sideways travel must pass the touch slop and also beat the vertical travel, so
        // vertical list scrolling still works. Using abs lets a rightward drag close an open row.
        if (dragging || menuCreator == null || !(row instanceof SwipeMenuLayout)
                || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        dragging = true;
        touchRow = (SwipeMenuLayout) row;
        // A different open row is animated shut. The touched row, even if it was open, stops
        // counting as open while it is dragged.
        if (openRow != touchRow) {
            closeMenu();
        }
        openRow = null;
        // Restarting from the current scroll and finger position stops the row from jumping by the
        // slop distance.
        startScroll = touchRow.getScrollX();
        downX = ev.getX();
        // Stops ancestor views from intercepting the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        // A cancel sent through ListView's own handling ends its pending press, long-press or
        // scroll for this gesture.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        // Events from obtain must be recycled once used.
        cancel.recycle();
        if (swipeListener != null) {
            swipeListener.onSwipeStart(touchPosition);
        }
        return true;
    }

    /**
     * Called for touches elsewhere, from startDrag and by SwipeMenuLayout after a button click; it
     * does nothing when no row is open.
     */
    void closeMenu() {
        if (openRow != null) {
            scrollRow(openRow, 0, closeInterpolator);
            openRow = null;
        }
    }

    private void scrollRow(SwipeMenuLayout row, int scrollX, Interpolator interpolator) {
        // Animates setScrollX through the scrollX property from the row's current value, with
        // ObjectAnimator's default duration.
        ObjectAnimator animator = ObjectAnimator.ofInt(row, "scrollX", scrollX);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.start();
    }
}
