package com.bramerix.customer.ui;

import android.support.v7.widget.GridLayoutManager;

/**
 * The footer spans the whole row; every commodity takes one column.
 */
class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final CommodityRecommendActivity activity;

    SpanSizeLookup(CommodityRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        if (activity.adapter != null && activity.adapter.isFooterView(position)) {
            return CommodityRecommendActivity.COLUMNS;
        }
        return 1;
    }
}
