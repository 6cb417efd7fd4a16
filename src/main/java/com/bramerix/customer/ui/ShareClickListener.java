/*
 * Starts sharing by asking the screen to load the image of its current commodity.
 */
package com.bramerix.customer.ui;

import android.view.View;

/**
 * Shares the commodity shown on the screen.
 */
class ShareClickListener implements View.OnClickListener {
    final CommodityDetailActivity activity;

    ShareClickListener(CommodityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCommodityImage(activity.commodity);
    }
}
