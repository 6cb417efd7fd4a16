/*
 * Holds back Picasso requests that carry the screen's shared tag during flings, and lets them
 * continue in every other scroll state.
 */
package com.bramerix.customer.ui;

import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;

/**
 * Pauses image loads tagged for the screen while the grid flings.
 */
class ScrollListener extends RecyclerView.OnScrollListener {

    final CommodityRecommendActivity activity;

    ScrollListener(CommodityRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Picasso picasso = Picasso.with(activity);
        // Only SETTLING pauses; dragging and idle both resume, so images keep loading while a
        // finger is on the grid.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            picasso.pauseTag(CommodityRecommendActivity.activityTag);
        } else {
            picasso.resumeTag(CommodityRecommendActivity.activityTag);
        }
    }
}
