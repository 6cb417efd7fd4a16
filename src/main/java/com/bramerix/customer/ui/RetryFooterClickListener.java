/*
 * Footer tap handler that reloads activity.page only while the footer is in ERROR state. Taps in
 * any other state do nothing.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.views.LoadingFooterView.State;

class RetryFooterClickListener implements View.OnClickListener {
    final PromotionActivity activity;

    RetryFooterClickListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.footerView.getState() == State.ERROR)
            activity.loadPage(activity.page);
    }
}
