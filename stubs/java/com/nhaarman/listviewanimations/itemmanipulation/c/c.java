package com.nhaarman.listviewanimations.itemmanipulation.c;

import android.view.View;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissTouchListener;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for ListViewAnimations' SwipeDismissTouchListener under the renamed name the first commit's
 * SwipeUndoTouchListener extends. Each renamed member hands on to the library member of the same role.
 */
public class c extends SwipeDismissTouchListener {

    public c(com.nhaarman.listviewanimations.a.d listViewWrapper, OnDismissCallback callback) {
        super(listViewWrapper, callback);
    }

    protected void a() {
        super.finalizeDismiss();
    }

    protected void a(View view) {
        super.restoreViewPresentation(view);
    }

    protected void a(View view, int position) {
        super.afterCancelSwipe(view, position);
    }

    protected void b(int position) {
        super.directDismiss(position);
    }

    protected boolean b(View view, int position) {
        return super.willLeaveDataSetOnFling(view, position);
    }

    protected void c(View view, int position) {
        super.afterViewFling(view, position);
    }

    protected void d(View view, int position) {
        super.performDismiss(view, position);
    }

    protected int b() {
        return getActiveDismissCount();
    }

    protected int e() {
        return getActiveSwipeCount();
    }

    protected void a(Collection views) {
        super.restoreViewPresentations(views);
    }

    protected void a(List positions) {
        super.notifyCallback(positions);
    }

    @Override
    protected void finalizeDismiss() {
        a();
    }

    @Override
    protected void restoreViewPresentation(View view) {
        a(view);
    }

    @Override
    protected void afterCancelSwipe(View view, int position) {
        a(view, position);
    }

    @Override
    protected void directDismiss(int position) {
        b(position);
    }

    @Override
    protected boolean willLeaveDataSetOnFling(View view, int position) {
        return b(view, position);
    }

    @Override
    protected void afterViewFling(View view, int position) {
        c(view, position);
    }

    @Override
    protected void performDismiss(View view, int position) {
        d(view, position);
    }
}
