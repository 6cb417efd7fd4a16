package com.bramerix.customer.ui;

import com.bramerix.customer.ui.adapter.CommodityAdapter;
import com.bramerix.customer.views.LoadingFooterView;

/**
 * Loads the next page when the footer comes into view, unless a page is loading, the last page
 * was reached or the last load failed (the footer then waits for a tap).
 */
class LoadMoreListener implements CommodityAdapter.OnLoadMoreListener {

    final CommodityRecommendActivity activity;

    LoadMoreListener(CommodityRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        LoadingFooterView.State state = activity.footerView.getState();
        if (state != LoadingFooterView.State.LOADING && state != LoadingFooterView.State.END
                && state != LoadingFooterView.State.ERROR) {
            activity.loadNextPage();
        }
    }
}
