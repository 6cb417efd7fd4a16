/*
 * Loads the next promotion page once the list has been scrolled to its end.
 */
package com.bramerix.customer.ui;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView.State;

class PromotionScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PromotionActivity activity;

    PromotionScrollListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (absListView.getAdapter().getCount() > 0) {
            // Example: 10 items visible starting at item 10 out of 20 gives 10 + 10 >= 20, which
            // is the end. Only a footer in SUCCESS state triggers loadNextPage, so other states
            // such as ERROR don't start a load on every scroll event.
            if (firstVisibleItem + visibleItemCount >= totalItemCount
                    && totalItemCount != 0) {
                if (activity.footerView.getState() == State.SUCCESS) {
                    activity.loadNextPage();
                }
            }
        }
    }
}
