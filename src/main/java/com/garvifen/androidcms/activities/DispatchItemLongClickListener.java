/*
 * A long-press handler that starts a drag of the pressed row in the DynamicListView, so dispatch
 * stops can be reordered by hand.
 */
package com.garvifen.androidcms.activities;

import android.view.View;
import android.widget.AdapterView;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

class DispatchItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DispatchActivity activity;
    final DynamicListView listView;

    DispatchItemLongClickListener(DispatchActivity activity, DynamicListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        listView.startDragging(position);

        // Returning true consumes the long press, so no ordinary click is delivered for it as
        // well.
        return true;
    }
}
