package com.nhaarman.listviewanimations.itemmanipulation.c.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for ListViewAnimations' package-private swipe-undo Util under the renamed name the first
 * commit's SwipeUndoTouchListener uses: a(positions, dismissed) shifts the pending positions past the
 * dismissed ones.
 */
final class d {

    static Collection a(Collection positions, List dismissed) {
        List<Integer> result = new ArrayList<>();
        for (Object position : positions) {
            int shifted = (Integer) position;
            for (Object removed : dismissed) {
                if ((Integer) removed < (Integer) position) {
                    shifted--;
                }
            }
            result.add(shifted);
        }
        return result;
    }
}
