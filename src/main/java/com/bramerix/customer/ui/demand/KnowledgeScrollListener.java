/*
 * Drives endless scrolling for KnowledgeFragment by requesting the next page once the end of the
 * list comes into view.
 */
package com.bramerix.customer.ui.demand;

import android.widget.AbsListView;

import com.bramerix.customer.views.LoadingFooterView;

class KnowledgeScrollListener implements AbsListView.OnScrollListener {
  final KnowledgeFragment owner;

  KnowledgeScrollListener(KnowledgeFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (view.getAdapter().getCount() > 0) {
      // E.g. a first visible item of 5 plus 10 visible items reaches a total of 15; the SUCCESS
      // check blocks repeat requests while a page is LOADING or after END.
      if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
        if (owner.footerView.getState() == LoadingFooterView.State.SUCCESS) {
          owner.loadNextPage();
        }
      }
    }
  }
}
