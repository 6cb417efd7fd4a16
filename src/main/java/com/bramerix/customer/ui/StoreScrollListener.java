/*
 * Loads the next page of the store's items when the list is scrolled to its end.
 */
package com.bramerix.customer.ui;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

class StoreScrollListener implements AbsListView.OnScrollListener {
    final StoreDetailActivity activity;

    StoreScrollListener(StoreDetailActivity storeDetailActivity) {
        this.activity = storeDetailActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing happens while the adapter is empty.
        if (view.getAdapter().getCount() <= 0) {
            return;
        }
        // The end is reached when the last visible index meets the total. For example, first 10
        // plus visible 5 against a total of 15 triggers a load.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
            // onScroll fires repeatedly at the bottom. Requiring the SUCCESS footer state starts a
            // load only from that state rather than on every callback.
            if (activity.footerView.getState() == LoadingFooterView.State.SUCCESS) {
                activity.loadNextPage();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
