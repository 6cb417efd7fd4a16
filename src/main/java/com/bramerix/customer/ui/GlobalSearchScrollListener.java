/*
 * Hides the keyboard as soon as the user starts dragging the list.
 */
package com.bramerix.customer.ui;

import android.widget.AbsListView;

class GlobalSearchScrollListener implements AbsListView.OnScrollListener {
    final GlobalSearchActivity activity;

    GlobalSearchScrollListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only SCROLL_STATE_TOUCH_SCROLL acts. Fling and idle states are ignored, and onScroll
        // does nothing.
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                activity.toggleKeyboard(activity.searchKey, false);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
