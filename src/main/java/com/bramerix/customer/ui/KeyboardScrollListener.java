/*
 * Hides the search screen's soft keyboard as soon as the user starts dragging the list with a
 * finger.
 */
package com.bramerix.customer.ui;

import android.widget.AbsListView;

class KeyboardScrollListener implements AbsListView.OnScrollListener {
    final DemandSearchEntryActivity activity;

    KeyboardScrollListener(DemandSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only SCROLL_STATE_TOUCH_SCROLL acts; idle and fling states are ignored. Because
            // onScroll does nothing, the keyboard is hidden when a drag starts rather than on
            // every scroll step.
            case SCROLL_STATE_TOUCH_SCROLL:
                activity.setKeyboardVisible(activity.searchEdit, false);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
