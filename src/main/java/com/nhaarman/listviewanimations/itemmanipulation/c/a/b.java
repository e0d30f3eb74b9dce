package com.nhaarman.listviewanimations.itemmanipulation.c.a;

import android.view.View;
import android.view.ViewGroup;

import com.c.a.s;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Touch listener that shows an undo layer for swiped items and removes them once they are dismissed.
 */
public class b extends com.nhaarman.listviewanimations.itemmanipulation.c.c {

    /**
     * Positions currently showing their undo layer.
     */
    private final Collection b = new LinkedList();
    /**
     * Maps each position in b to its row view. Filled and cleared together with b in c(View, int).
     */
    private final Map c = new HashMap();
    /**
     * Dismissed positions waiting for the next flush in a().
     */
    private final List d_4 = new LinkedList();
    /**
     * Views dismissed since the last flush.
     */
    private final Collection e = new LinkedList();
    private final c a;

    public b(final com.nhaarman.listviewanimations.a.d adapter, final c callback) {
        super(adapter, callback);
        a = callback;
    }


    private void c(final View list) {
        View undoLayer = a.a(list);
        undoLayer.setVisibility(View.GONE);

        undoLayer = a.b(list);
        undoLayer.setVisibility(View.VISIBLE);
        s.a(undoLayer, "alpha", new float[]{0f, 1f}).a();
    }

    private void d(final View list) {
        a.a(list).setVisibility(View.VISIBLE);
        a.b(list).setVisibility(View.GONE);
    }

    @Override
    protected void a() {
        // Flushes only when both b() and e() return zero; otherwise the pending dismissals stay
        // queued.
        if (b() == 0 && e() == 0) {
            a(e);
            a(d_4);

            final Collection newPositions = d.a(b, d_4);
            b.clear();
            b.addAll(newPositions);

            e.clear();
            d_4.clear();
        }
    }

    @Override
    protected void a(final View view) {
        super.a(view);

        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A list view measures a row of height 0 at the row's own height, which undoes the
        // dismiss animation's shrinking. setLayoutParams makes the new height take effect.
        lp.height = 0;
        view.setLayoutParams(lp);
    }

    @Override
    protected void a(final View view, final int position) {
        a();
    }

    @Override
    protected void b(final int position) {
        // Queues the position, then tries to flush.
        d_4.add(position);
        a();
    }

    @Override
    protected boolean b(final View view, final int position) {
        return b.contains(position);
    }

    /**
     * Toggles the row. A second swipe on a pending row dismisses it and restores its primary
     * layer. A first swipe records it, notifies the callback and shows the undo layer.
     */
    @Override
    protected void c(final View view, final int position) {
        if (b.contains(position)) {
            b.remove(position);
            c.remove(position);

            d(view, position);
            d(view);
        } else {
            b.add(position);
            c.put(position, view);

            a.a(view, position);
            c(view);
            a(view);
        }
    }

    @Override
    protected void d(final View view, final int position) {
        super.d(view, position);
        e.add(view);
        d_4.add(position);
        a.b(view, position);
    }

    /**
     * Returns true if there are any list items that are showing their undo layer.
     *
     * @return true if there are items pending undo.
     */
    public boolean f() {
        return !b.isEmpty();
    }

    /**
     * Dismisses all list items that are pending undo.
     */
    public void g() {
        // The raw fields need the cast. Each view comes from c, which is keyed by the same
        // positions as b.
        for (final int position : (Collection<Integer>) b) {
            d((View) c.get(position), position);
        }
    }
}
