package com.bramerix.customer.ui;

import android.view.View;

/**
 * Retries loading the commodity by id after a network error.
 */
class RetryCommodityLoad implements View.OnClickListener {
    final CommodityDetailActivity activity;
    final String commodityId;

    RetryCommodityLoad(CommodityDetailActivity activity, String commodityId) {
        this.activity = activity;
        this.commodityId = commodityId;
    }

    @Override
    public void onClick(View v) {
        activity.loadCommodityById(commodityId);
    }
}
