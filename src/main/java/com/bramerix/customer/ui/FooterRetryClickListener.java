package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.views.LoadingFooterView;

/**
 * A tap on the footer loads the next page again after a failure.
 */
class FooterRetryClickListener implements View.OnClickListener {

    final CommodityRecommendActivity activity;

    FooterRetryClickListener(CommodityRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.footerView.getState() == LoadingFooterView.State.ERROR) {
            activity.loadNextPage();
        }
    }
}
