/*
 * Lets a tap on the loading footer retry a failed fetch, refetching the fragment's current page
 * only while the footer is in ERROR.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.bramerix.customer.views.LoadingFooterView;

class FooterRetryListener implements View.OnClickListener {
  final DemandListFragment fragment;

  FooterRetryListener(DemandListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.footerView.getState() == LoadingFooterView.State.ERROR) {
      fragment.fetchPage(fragment.page);
    }
  }
}
