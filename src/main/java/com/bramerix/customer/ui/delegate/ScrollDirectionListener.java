/*
 * Tracks the first visible row of a list across scroll callbacks so that subclasses learn whether
 * the list is moving up or down. Each onScroll call first forwards to onNormalScroll. It then
 * compares the first visible position and that row's top offset, shifted by the top margin, with
 * the values saved on the previous call, and reports through onDirectionChanged. reset clears the
 * saved values so the next call only records a new baseline.
 */
package com.bramerix.customer.ui.delegate;

import android.view.View;
import android.widget.AbsListView;

public abstract class ScrollDirectionListener implements AbsListView.OnScrollListener {
    private static final int DIRECTION_CHANGE_THRESHOLD = 1;

    private int mTopMargin = 0;
    private int mPrevPosition;
    private int mPrevTop;
    private boolean mUpdated;

    public ScrollDirectionListener(int topMargin) {
        mTopMargin = topMargin;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public abstract void onNormalScroll(AbsListView view, int firstVisibleItem,
                                        int visibleItemCount, int totalItemCount);

    public abstract void onDirectionChanged(boolean goingDown);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        onNormalScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        boolean directionChanged;
        boolean goingDown;
        boolean changed;
        final View topChild = view.getChildAt(0);
        int firstViewTop = mTopMargin;
        if (topChild != null) {
            firstViewTop = topChild.getTop() + mTopMargin;
        }

        // With the same first row, the offset decides. For example, a previous top of 10 and a
        // current top of 7 give a delta of 3, so the list is going down and the move counts; a
        // move of 1 pixel or less is ignored.
        if (mPrevPosition == firstVisibleItem) {
            final int topDelta = mPrevTop - firstViewTop;
            goingDown = firstViewTop < mPrevTop;
            changed = Math.abs(topDelta) > DIRECTION_CHANGE_THRESHOLD;
        } else {
            goingDown = firstVisibleItem > mPrevPosition;
            changed = true;
        }
        // mUpdated is false on the first call after construction or reset, so nothing is reported
        // until a baseline has been saved.
        directionChanged = changed && mUpdated;
        if (directionChanged) {
            onDirectionChanged(goingDown);
        }
        mPrevPosition = firstVisibleItem;
        mPrevTop = firstViewTop;
        mUpdated = true;
    }

    public void reset() {
        mPrevPosition = 0;
        mPrevTop = 0;
        mUpdated = false;
    }
}
