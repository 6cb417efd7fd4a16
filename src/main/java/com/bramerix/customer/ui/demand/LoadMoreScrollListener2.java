/*
 * Requests the next cloth page once scrolling reaches the end of a non-empty grid. Example: first
 * 10, visible 6, total 16 gives 16 >= 16, so a load starts. Requiring the SUCCESS footer state
 * blocks repeats while a page is LOADING and after END, EMPTY or ERROR.
 */
package com.bramerix.customer.ui.demand;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

class LoadMoreScrollListener2 implements AbsListView.OnScrollListener {
    final ShopClothFragment owner;

    LoadMoreScrollListener2(ShopClothFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getAdapter().getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (totalItemCount != 0 && owner.footerView.getState() == LoadingFooterView.State.SUCCESS) {
                owner.loadNextPage();
            }
        }
    }

}
