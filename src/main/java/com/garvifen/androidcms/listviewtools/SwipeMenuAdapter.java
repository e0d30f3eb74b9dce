/*
 * Sits between SwipeMenuListView and the app's adapter. getView builds or reuses a SwipeMenuLayout
 * and places the inner adapter's view inside it. Every other call passes straight through, so
 * counts, ids, enabled state and view types stay the inner adapter's own. A new SwipeMenu is made
 * only when a row is first built, so a recycled row keeps the menu it was created with.
 */
package com.garvifen.androidcms.listviewtools;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's adapter so that each of its views is shown inside a SwipeMenuLayout with the
 * menu that the list's SwipeMenuCreator makes.
 */
final class SwipeMenuAdapter implements WrapperListAdapter {
    final SwipeMenuListView listView;
    final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is always a row this method returned earlier, because ListView recycles only
        // views its adapter produced.
        SwipeMenuLayout row = (SwipeMenuLayout) convertView;
        if (row == null) {
            SwipeMenu menu = new SwipeMenu();
            // menuCreator is read only when a row is built, so a new creator affects only rows
            // made afterwards; while it is null the row gets an empty menu.
            if (listView.menuCreator != null) {
                listView.menuCreator.create(menu);
            }
            row = new SwipeMenuLayout(listView, menu);
        } else if (row == listView.openRow) {
            listView.openRow = null;
        }
        // Clears any leftover swipe offset so that the reused row starts closed.
        row.scrollTo(0, 0);
        // The row's previous content goes to the inner adapter as its convertView, so that adapter
        // recycles its own views; setContent also stores the position that clicks report.
        row.setContent(adapter.getView(position, row.content, parent), position);
        return row;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // View types pass through unchanged, so ListView recycles rows by the inner adapter's type
        // and a convertView's content always matches that type.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
