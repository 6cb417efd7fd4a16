/*
 * Calls the load-more listener when the list is scrolled to its end, at most once per total item
 * count, so repeated scroll events at the bottom give one request until the count changes. A list
 * that fits on screen never triggers it.
 */
package com.bramerix.customer.ui.listener;

import android.content.Context;
import android.widget.AbsListView;

/**
 * Asks for more data once the last item of a list comes into view, once per new item count.
 */
public class EndlessScrollListener implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMoreOrRefresh();
    }

    private final Context context;
    private final OnLoadMoreListener listener;
    private int lastRequestedCount = -1;

    public EndlessScrollListener(Context context, OnLoadMoreListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 20 items, first visible 12 and 8 visible gives 12 + 8 >= 20, so one request is
        // made and 20 recorded; later events at 20 items are ignored.
        if (totalItemCount > visibleItemCount && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != lastRequestedCount) {
            lastRequestedCount = totalItemCount;
            if (listener != null) {
                listener.onLoadMoreOrRefresh();
            }
        }
    }
}
