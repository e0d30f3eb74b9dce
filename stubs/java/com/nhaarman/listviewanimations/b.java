package com.nhaarman.listviewanimations;

import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.a.d;

/**
 * Stand-in for ListViewAnimations' BaseAdapterDecorator under the renamed name the first commit's
 * swipe-undo adapter uses; a(d) is setListViewWrapper, c() is getListViewWrapper.
 */
public abstract class b extends BaseAdapterDecorator {

    protected b(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    public void a(d listViewWrapper) {
        setListViewWrapper(listViewWrapper);
    }

    public d c() {
        return (d) getListViewWrapper();
    }
}
