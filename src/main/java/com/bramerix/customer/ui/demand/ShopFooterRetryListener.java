/*
 * Footer click handler for ShopHomeFragment. In the ERROR state, a tap reloads from page one
 * rather than the failed page; in any other state the tap is ignored.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.bramerix.customer.views.LoadingFooterView;

class ShopFooterRetryListener implements View.OnClickListener {
    final ShopHomeFragment fragment;

    ShopFooterRetryListener(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.footerView.getState() == LoadingFooterView.State.ERROR) {
            fragment.refresh();
        }
    }
}
