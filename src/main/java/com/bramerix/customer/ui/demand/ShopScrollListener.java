/*
 * Endless-scroll trigger for ShopHomeFragment's goods grid that asks for the next page when the
 * grid reaches its end.
 */
package com.bramerix.customer.ui.demand;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

class ShopScrollListener implements AbsListView.OnScrollListener {
    final ShopHomeFragment fragment;

    ShopScrollListener(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Requires a non-empty adapter, the last item visible and the footer in SUCCESS. For
        // example, first 10 plus 6 visible of 16 gives 16 >= 16 and loads, while 10 plus 5 gives
        // 15 and waits.
        if (view.getAdapter().getCount() > 0
                && (firstVisibleItem + visibleItemCount >= totalItemCount)
                && totalItemCount != 0
                && fragment.footerView.getState() == LoadingFooterView.State.SUCCESS) {
            fragment.loadNextPage();
        }
    }
};
