package com.bramerix.customer.ui;

import android.view.View;

/**
 * Toggles the favourite state of the commodity; does nothing before a commodity is bound.
 */
class CollectClickListener implements View.OnClickListener {
    final CommodityDetailActivity activity;

    CollectClickListener(CommodityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.commodity != null) {
            if (activity.commodity.isFavorite) {
                activity.cancelCollectCommodity(activity.commodity.id);
            } else {
                activity.collectCommodity(activity.commodity.id);
            }
        }
    }
}
