/*
 * Requests the next page of collected shops once the list is scrolled to its last item.
 */
package com.bramerix.customer.ui.demand;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

class ShopScrollListener2 implements AbsListView.OnScrollListener {
    final ShopCollectionFragment fragment;

    ShopScrollListener2(ShopCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when first visible plus visible count is at least the total, e.g. 10
        // + 5 against 15.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
        // Loads only with a non-empty adapter and a SUCCESS footer, so loading, failed or finished
        // states never queue another page.
        if (view.getAdapter().getCount() > 0 && loadMore &&
                totalItemCount != 0 && fragment.footerView.getState() == LoadingFooterView.State.SUCCESS) {
            fragment.loadNextPage();
        }
    }
}
