package com.nhaarman.listviewanimations.itemmanipulation.c.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for ListViewAnimations' package-private swipe-undo Util, beside the swipe-undo touch
 * listener (b) that calls it: processDeletions(positions, dismissed) shifts the pending positions
 * past the dismissed ones.
 */
final class Util {

    static Collection processDeletions(Collection positions, List dismissed) {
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
