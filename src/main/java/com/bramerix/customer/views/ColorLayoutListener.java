/*
 * Runs after each layout pass of the owner's flow layout and hides every visible color that lands
 * on a third or later row, then records how many stayed and shows "view more" when fewer than all
 * children are shown. A negative visibleCount turns the pass off.
 */
package com.bramerix.customer.views;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Until the colors are expanded, shows only the first two rows of colors and offers "view more"
 * when some are hidden; visibleCount is the number shown.
 */
class ColorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ProductColorChooseView owner;

    ColorLayoutListener(ProductColorChooseView owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.visibleCount < 0) {
            return;
        }
        int childCount = owner.flowLayout.getChildCount();
        int rows = 0;
        int lastTop = Integer.MIN_VALUE;
        int shown = 0;
        for (int i = 0; i < childCount; i++) {
            View child = owner.flowLayout.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // A new row starts whenever a visible child's top differs from the previous one; tops
            // 0, 0, 40, 80 give rows 1, 1, 2, 3, so only the last child is hidden.
            if (child.getTop() != lastTop) {
                rows++;
                lastTop = child.getTop();
            }
            if (rows > 2) {
                child.setVisibility(View.GONE);
            } else {
                shown++;
            }
        }
        owner.visibleCount = shown;
        int moreVisibility = shown < childCount ? View.VISIBLE : View.GONE;
        if (owner.viewMore.getVisibility() != moreVisibility) {
            owner.viewMore.setVisibility(moreVisibility);
        }
    }
}
