package com.bramerix.customer.ui;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView.State;

/**
 * Loads the next page of sellers when the list is scrolled to its end while the footer is idle.
 */
class ShopSearchScrollListener implements AbsListView.OnScrollListener {
    final ShopSearchActivity activity;

    ShopSearchScrollListener(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        State state = activity.footerView.getState();
        if (state == State.LOADING || state == State.END) {
            return;
        }
        if (totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            activity.loadNextPage();
        }
    }
}
