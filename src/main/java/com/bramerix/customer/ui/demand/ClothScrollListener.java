/*
 * Requests the next page of collected cloths once the grid is scrolled to its last item.
 */
package com.bramerix.customer.ui.demand;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

class ClothScrollListener implements AbsListView.OnScrollListener {
    final ClothCollectionFragment fragment;

    ClothScrollListener(ClothCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reaching the end means first visible plus visible count is at least the total, e.g. 8 +
        // 4 against 12.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
        // Only the SUCCESS footer state lets a load through, so a page already loading, a failed
        // page or the end state never start another request.
        if (view.getAdapter().getCount() > 0 && loadMore &&
                totalItemCount != 0 && fragment.footerView.getState() == LoadingFooterView.State.SUCCESS) {
            fragment.loadNextPage();
        }
    }
}
