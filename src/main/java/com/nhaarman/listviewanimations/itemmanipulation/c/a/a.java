package com.nhaarman.listviewanimations.itemmanipulation.c.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoCallback;
import com.nhaarman.listviewanimations.util.ListViewWrapper;

/**
 * An adapter decorator that enables swipe-to-dismiss with undo per item.
 */
public abstract class a extends BaseAdapterDecorator {

    private UndoCallback b;
    private b a;

    /**
     * Decorates the given adapter; the callback gives each row's layers and hears of its undo and
     * dismissal.
     */
    protected a(final BaseAdapter baseAdapter, final UndoCallback callback) {
        super(baseAdapter);
        b = callback;
    }

    @Override
    public void setListViewWrapper(final ListViewWrapper parentAdapter) {
        super.setListViewWrapper(parentAdapter);

        a = new b(parentAdapter, b);

        // The touch listener is installed only when the list view is not a DynamicListView.
        if (!(parentAdapter.getListView() instanceof DynamicListView)) {
            parentAdapter.getListView().setOnTouchListener(a);
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Throws when getListViewWrapper() returns null. The message requires setAbsListView() to be
        // called before setAdapter().
        if (getListViewWrapper() == null) {
            throw new IllegalArgumentException("Call setAbsListView() on this SwipeUndoAdapter before setAdapter()!");
        }
        return super.getView(position, convertView, parent);
    }

}
