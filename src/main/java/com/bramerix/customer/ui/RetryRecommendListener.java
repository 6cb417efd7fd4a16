/*
 * Retry tap of the recommend screen; it calls refresh, the same method RefreshHandler calls on a
 * pull.
 */
package com.bramerix.customer.ui;

import android.view.View;

/**
 * Reloads the first page of recommendations.
 */
class RetryRecommendListener implements View.OnClickListener {

    final CommodityRecommendActivity activity;

    RetryRecommendListener(CommodityRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
