/*
 * Footer click handler for SearchShopListFragment. While the footer shows ERROR, a tap retries the
 * page held in its page field; for example, a failed page 3 is requested again as 3.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.bramerix.customer.views.LoadingFooterView;

class SearchFooterRetryListener implements View.OnClickListener {
    final SearchShopListFragment fragment;

    SearchFooterRetryListener(SearchShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.footerView.getState() == LoadingFooterView.State.ERROR) {
            fragment.loadPage(fragment.page);
        }
    }
}
