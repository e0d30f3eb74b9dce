package com.nhaarman.listviewanimations.itemmanipulation.c.a;

import android.view.View;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoCallback;

/**
 * Stand-in for ListViewAnimations' UndoCallback under the renamed name the first commit's swipe-undo
 * classes use: a(View) is getPrimaryView, b(View) getUndoView, a(View, int) onUndoShown, b(View, int) onDismiss.
 */
public interface c extends UndoCallback {

    View a(View view);

    View b(View view);

    void a(View view, int position);

    void b(View view, int position);

    @Override
    default View getPrimaryView(View view) {
        return a(view);
    }

    @Override
    default View getUndoView(View view) {
        return b(view);
    }

    @Override
    default void onUndoShown(View view, int position) {
        a(view, position);
    }

    @Override
    default void onDismiss(View view, int position) {
        b(view, position);
    }
}
