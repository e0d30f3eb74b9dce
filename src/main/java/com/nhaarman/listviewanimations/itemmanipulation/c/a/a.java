package com.nhaarman.listviewanimations.itemmanipulation.c.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

/**
 * An adapter decorator that enables swipe-to-dismiss with undo per item.
 */
public abstract class a extends com.nhaarman.listviewanimations.b {

    private c b;
    private b a;

    /**
     * Decorates the given adapter; the callback gives each row's layers and hears of its undo and
     * dismissal.
     */
    protected a(final BaseAdapter baseAdapter, final c callback) {
        super(baseAdapter);
        b = callback;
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
