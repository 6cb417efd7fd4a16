/*
 * Requests the next page of all demands once the list is scrolled to its last item.
 */
package com.bramerix.customer.ui.demand;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

class AllDemandScrollListener implements AbsListView.OnScrollListener {
    final AllDemandFragment fragment;

    AllDemandScrollListener(AllDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True once the last visible position reaches the total; for example 5 first plus 6
        // visible against 11 total gives 11 >= 11.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
        // Loads only while the footer reads SUCCESS, so LOADING, ERROR or END stop the many
        // onScroll calls from asking again.
        if (view.getAdapter().getCount() > 0 && loadMore &&
                totalItemCount != 0 && fragment.footerView.getState() == LoadingFooterView.State.SUCCESS) {
            fragment.loadNextPage();
        }
    }
}
