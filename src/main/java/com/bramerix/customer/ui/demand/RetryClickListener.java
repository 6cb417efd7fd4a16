/*
 * On click, retries loading fragment.page, but only while the footer is in the ERROR state. Clicks
 * in any other state do nothing.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.bramerix.customer.views.LoadingFooterView;

class RetryClickListener implements View.OnClickListener {
    final ExploreFragment2 fragment;

    RetryClickListener(ExploreFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.footerView.getState() == LoadingFooterView.State.ERROR) {
            fragment.loadPage(fragment.page);
        }
    }
}
