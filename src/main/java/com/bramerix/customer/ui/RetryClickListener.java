/*
 * Click handler on the list footer that reloads the current page only while the footer is in its
 * ERROR state; clicks in any other state are ignored.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.views.LoadingFooterView;

class RetryClickListener implements View.OnClickListener {

    final DemandSearchResultActivity activity;

    RetryClickListener(DemandSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.footerView.getState() == LoadingFooterView.State.ERROR) {
            activity.loadPage(activity.currentPage);
        }

    }
}
