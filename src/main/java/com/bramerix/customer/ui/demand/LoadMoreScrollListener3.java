/*
 * Starts loading ExploreFragment2's next page when the list is scrolled to its last item and the
 * footer is in the SUCCESS state.
 */
package com.bramerix.customer.ui.demand;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

class LoadMoreScrollListener3 implements AbsListView.OnScrollListener {
    final ExploreFragment2 fragment;

    LoadMoreScrollListener3(ExploreFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 15 and visibleItemCount 5 with totalItemCount 20 gives 20 >=
        // 20, so a load starts. onScroll fires many times at the bottom, and the footer-state
        // check is the only guard against repeated loadNextPage calls.
        if (view.getAdapter().getCount() > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount && totalItemCount != 0 && fragment.footerView.getState() == LoadingFooterView.State.SUCCESS) {
            fragment.loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
