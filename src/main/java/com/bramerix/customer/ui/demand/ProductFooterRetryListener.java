/*
 * Retries the current page of ShopProductSearchFragment when its loading footer is tapped, but
 * only while the footer is in ERROR, so taps while loading or at the end do nothing.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.bramerix.customer.views.LoadingFooterView;

class ProductFooterRetryListener implements View.OnClickListener {

    private final ShopProductSearchFragment owner;

    ProductFooterRetryListener(ShopProductSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.footerView.getState() == LoadingFooterView.State.ERROR) {
            owner.loadPage(owner.page);
        }
    }
}
