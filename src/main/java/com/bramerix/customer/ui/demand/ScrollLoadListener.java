/*
 * Asks DemandSearchResultFragment for its next page once the list is scrolled to its end, using
 * the footer state as a gate so that nothing is requested while loading, after an error or after
 * the last page.
 */
package com.bramerix.customer.ui.demand;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

class ScrollLoadListener implements AbsListView.OnScrollListener {

    private final DemandSearchResultFragment owner;

    ScrollLoadListener(DemandSearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // nothing to do
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With firstVisibleItem 10, visibleItemCount 6 and totalItemCount 16, 10 + 6 >= 16 means
        // the end is reached; an empty adapter never triggers a load.
        if (view.getAdapter().getCount() > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount) && totalItemCount != 0) {
            if (owner.footerView.getState() == LoadingFooterView.State.SUCCESS) {
                owner.loadNextPage();
            }
        }
    }
}
