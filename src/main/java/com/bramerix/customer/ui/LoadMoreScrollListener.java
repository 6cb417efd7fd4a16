/*
 * Loads the next page of comments for a demand when its list is scrolled to the end.
 */
package com.bramerix.customer.ui;

import android.widget.AbsListView;

import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.views.LoadingFooterView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final DemandDetailActivity activity;
    final RequestCloth cloth;

    LoadMoreScrollListener(DemandDetailActivity activity, RequestCloth cloth) {
        this.activity = activity;
        this.cloth = cloth;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty adapter means nothing is shown yet, so no page is requested.
        if (view.getAdapter().getCount() <= 0) {
            return;
        }
        // A page loads only when the last item is visible and the footer is in its SUCCESS state,
        // e.g. first item 10 plus 6 visible reaches a total of 16. Any other footer state holds
        // the request back.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && activity.footerView.getState() == LoadingFooterView.State.SUCCESS) {
            activity.loadNextComments(cloth.id);
        }
    }
}
