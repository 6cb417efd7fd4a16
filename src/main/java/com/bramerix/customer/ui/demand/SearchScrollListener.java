/*
 * Endless-scroll trigger for SearchShopListFragment: when the list reaches its end, it asks the
 * fragment for the next page.
 */
package com.bramerix.customer.ui.demand;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchShopListFragment fragment;

    SearchScrollListener(SearchShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads only when the adapter has rows, the last item is visible and the footer is in
        // SUCCESS, so LOADING, ERROR and END block repeats. For example, first 8 plus 4 visible of
        // 12 gives 12 >= 12 and loads.
        if (view.getAdapter().getCount() > 0
                && (firstVisibleItem + visibleItemCount >= totalItemCount)
                && totalItemCount != 0
                && fragment.footerView.getState() == LoadingFooterView.State.SUCCESS) {
            fragment.loadNextPage();
        }
    }
};
