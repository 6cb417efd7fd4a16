/*
 * Scroll listener that asks the recommendation screen for the next page once the list's last row
 * comes into view.
 */
package com.bramerix.customer.ui;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

/**
 * Loads the next page when the product list is scrolled to the end
 */
class ClothRecommendScrollListener implements AbsListView.OnScrollListener {

    final ClothRecommendActivity activity;

    ClothRecommendScrollListener(ClothRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The end is reached when the visible window covers the last row, e.g. first 10 plus 5
        // visible against 15 in total. Empty lists are excluded.
        if (view.getAdapter().getCount() > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount) && totalItemCount != 0) {

            // Only a footer in SUCCESS state triggers loading, so scrolling while the footer is in
            // any other state requests nothing.
            if (activity.footerView.getState() == LoadingFooterView.State.SUCCESS) {
                activity.loadNextPage();
            }

        }

    }

}
