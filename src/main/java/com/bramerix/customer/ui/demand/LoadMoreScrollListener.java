/*
 * Starts loading the next page when the list is scrolled near its end and the footer reports
 * SUCCESS.
 */
package com.bramerix.customer.ui.demand;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
  final DemandListFragment fragment;

  LoadMoreScrollListener(DemandListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    int listCount = view.getAdapter().getCount();
    // For example, with totalItemCount 21, a firstVisibleItem of 15 and 6 visible rows gives 21 >=
    // 20, so the load fires.
    if (listCount > 1 && firstVisibleItem + visibleItemCount >=
        totalItemCount - 1 && totalItemCount != 1) {
      if (fragment.footerView.getState() == LoadingFooterView.State.SUCCESS) {
        fragment.loadNextPage();
      }
    }
  }
}
