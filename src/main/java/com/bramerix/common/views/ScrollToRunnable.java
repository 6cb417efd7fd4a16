/*
 * Scrolls a FoldHierarchyView so the top-level row at the given position is at the top, assuming
 * each position takes itemHeight plus dividerHeight pixels.
 */
package com.bramerix.common.views;

class ScrollToRunnable implements Runnable {
    final FoldHierarchyView owner;
    final int position;

    ScrollToRunnable(FoldHierarchyView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // With 105px rows and 1px dividers, position 3 scrolls to (105 + 1) * 3 = 318. itemHeight
        // is read at run time, so it gives 0 before measurement.
        owner.smoothScrollTo(0, (owner.itemHeight + owner.dividerHeight) * position);
    }
}
