package com.nhaarman.listviewanimations.itemmanipulation.c.a;

import android.view.View;
import android.view.ViewGroup;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissTouchListener;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoCallback;
import com.nhaarman.listviewanimations.util.ListViewWrapper;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Touch listener that shows an undo layer for swiped items and removes them once they are dismissed.
 */
public class b extends SwipeDismissTouchListener {

    /**
     * Positions currently showing their undo layer.
     */
    private final Collection undoPositions = new LinkedList();
    /**
     * Maps each position in undoPositions to its row view. Filled and cleared together with
     * undoPositions in afterViewFling.
     */
    private final Map undoViews = new HashMap();
    /**
     * Dismissed positions waiting for the next flush in finalizeDismiss().
     */
    private final List dismissedPositions = new LinkedList();
    /**
     * Views dismissed since the last flush.
     */
    private final Collection dismissedViews = new LinkedList();
    private final UndoCallback callback;

    public b(final ListViewWrapper adapter, final UndoCallback callback) {
        super(adapter, callback);
        this.callback = callback;
    }


    private void showUndoView(final View list) {
        View undoLayer = callback.getPrimaryView(list);
        undoLayer.setVisibility(View.GONE);

        undoLayer = callback.getUndoView(list);
        undoLayer.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(undoLayer, "alpha", 0f, 1f).start();
    }

    private void hideUndoView(final View list) {
        callback.getPrimaryView(list).setVisibility(View.VISIBLE);
        callback.getUndoView(list).setVisibility(View.GONE);
    }

    @Override
    protected void finalizeDismiss() {
        // Flushes only when both counts are zero; otherwise the pending dismissals stay
        // queued.
        if (getActiveDismissCount() == 0 && getActiveSwipeCount() == 0) {
            restoreViewPresentations(dismissedViews);
            notifyCallback(dismissedPositions);

            final Collection newPositions = Util.processDeletions(undoPositions, dismissedPositions);
            undoPositions.clear();
            undoPositions.addAll(newPositions);

            dismissedViews.clear();
            dismissedPositions.clear();
        }
    }

    @Override
    protected void restoreViewPresentation(final View view) {
        super.restoreViewPresentation(view);

        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A list view measures a row of height 0 at the row's own height, which undoes the
        // dismiss animation's shrinking. setLayoutParams makes the new height take effect.
        lp.height = 0;
        view.setLayoutParams(lp);
    }

    @Override
    protected void afterCancelSwipe(final View view, final int position) {
        finalizeDismiss();
    }

    @Override
    protected void directDismiss(final int position) {
        // Queues the position, then tries to flush.
        dismissedPositions.add(position);
        finalizeDismiss();
    }

    @Override
    protected boolean willLeaveDataSetOnFling(final View view, final int position) {
        return undoPositions.contains(position);
    }

    /**
     * Toggles the row. A second swipe on a pending row dismisses it and restores its primary
     * layer. A first swipe records it, notifies the callback and shows the undo layer.
     */
    @Override
    protected void afterViewFling(final View view, final int position) {
        if (undoPositions.contains(position)) {
            undoPositions.remove(position);
            undoViews.remove(position);

            performDismiss(view, position);
            hideUndoView(view);
        } else {
            undoPositions.add(position);
            undoViews.put(position, view);

            callback.onUndoShown(view, position);
            showUndoView(view);
            restoreViewPresentation(view);
        }
    }

    @Override
    protected void performDismiss(final View view, final int position) {
        super.performDismiss(view, position);
        dismissedViews.add(view);
        dismissedPositions.add(position);
        callback.onDismiss(view, position);
    }

    /**
     * Returns true if there are any list items that are showing their undo layer.
     *
     * @return true if there are items pending undo.
     */
    public boolean hasPendingItems() {
        return !undoPositions.isEmpty();
    }

    /**
     * Dismisses all list items that are pending undo.
     */
    public void dismissPending() {
        // The raw fields need the cast. Each view comes from undoViews, which is keyed by the same
        // positions as undoPositions.
        for (final int position : (Collection<Integer>) undoPositions) {
            performDismiss((View) undoViews.get(position), position);
        }
    }
}
