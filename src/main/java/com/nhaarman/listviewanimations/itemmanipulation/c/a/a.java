package com.nhaarman.listviewanimations.itemmanipulation.c.a;

import android.view.View;
import android.view.ViewGroup;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

/**
 * An adapter decorator that enables swipe-to-dismiss with undo per item.
 */
public abstract class a extends com.nhaarman.listviewanimations.b {

    private c b;
    private b a;

    /**
     * Passes null to the superclass constructor.
     */
    protected a() {
        super(null);
    }

    @Override
    public void a(final com.nhaarman.listviewanimations.a.d parentAdapter) {
        super.a(parentAdapter);

        a = new b(parentAdapter, b);

        // The touch listener is installed only when the list view is not a DynamicListView.
        if (!(parentAdapter.k() instanceof DynamicListView)) {
            parentAdapter.k().setOnTouchListener(a);
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Throws when c() returns null. The message requires setAbsListView() to be called before
        // setAdapter().
        if (c() == null) {
            throw new IllegalArgumentException("Call setAbsListView() on this SwipeUndoAdapter before setAdapter()!");
        }
        return super.getView(position, convertView, parent);
    }

}
