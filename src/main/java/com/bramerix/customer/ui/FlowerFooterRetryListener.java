package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.views.LoadingFooterView;

/**
 * A tap on the footer after a failed page loads that page again.
 */
class FlowerFooterRetryListener implements View.OnClickListener {
    final FlowerAreaActivity activity;

    FlowerFooterRetryListener(FlowerAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.footerView.getState() == LoadingFooterView.State.ERROR) {
            activity.page--;
            activity.loadNextPage();
        }
    }
}
