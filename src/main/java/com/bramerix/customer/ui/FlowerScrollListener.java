/*
 * Turns grid scroll callbacks into page loads on the flower area screen, with the footer state
 * deciding whether loading may go on.
 */
package com.bramerix.customer.ui;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

/**
 * Loads the next page when the grid reaches its end, unless the last page was already shown.
 */
class FlowerScrollListener implements AbsListView.OnScrollListener {
    final FlowerAreaActivity activity;

    FlowerScrollListener(FlowerAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LoadingFooterView.State state = activity.footerView.getState();
        // ERROR also blocks automatic loading, so a failed page is retried only through a tap on
        // the footer.
        if (state == LoadingFooterView.State.END || state == LoadingFooterView.State.ERROR) {
            return;
        }
        // Fires once the last item is visible: with first 10 and visible 6, the sum 16 meets a
        // total of 16. An empty grid never loads.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            activity.loadNextPage();
        }
    }
}
