/*
 * Loads the next page of the user's needs when the list is scrolled to its end.
 */
package com.bramerix.customer.ui;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

class UserNeedsScrollListener implements AbsListView.OnScrollListener {
    final UserNeedsListActivity activity;

    UserNeedsScrollListener(UserNeedsListActivity userNeedsListActivity) {
        this.activity = userNeedsListActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing happens while the adapter is empty.
        if (view.getAdapter().getCount() <= 0) {
            return;
        }
        // The end is reached when first plus visible is at least the total. For example, 0 + 8
        // against 8 items triggers a load.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
            // Loading starts only in the SUCCESS footer state, so repeated onScroll calls at the
            // bottom do not each call loadNextPage.
            if (activity.footerView.getState() == LoadingFooterView.State.SUCCESS) {
                activity.loadNextPage();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
