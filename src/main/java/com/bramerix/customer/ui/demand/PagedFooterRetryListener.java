/*
 * Footer click handler for AllDemandFragment. While the footer is in the ERROR state, a tap
 * reloads the fragment's current page; in any other state the tap does nothing.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.bramerix.customer.views.LoadingFooterView;

class PagedFooterRetryListener implements View.OnClickListener {
    final AllDemandFragment fragment;

    PagedFooterRetryListener(AllDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.footerView.getState() == LoadingFooterView.State.ERROR) {
            fragment.loadDemands(fragment.page);
        }
    }
}
