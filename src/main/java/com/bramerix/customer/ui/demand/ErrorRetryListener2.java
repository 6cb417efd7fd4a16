/*
 * Footer click handler that reloads cloth from page 1, but only while the footer is in the ERROR
 * state; clicks in other states do nothing.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.bramerix.customer.views.LoadingFooterView;

class ErrorRetryListener2 implements View.OnClickListener {
    final ShopClothFragment owner;

    ErrorRetryListener2(ShopClothFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.footerView.getState() == LoadingFooterView.State.ERROR) {
            owner.refresh();
        }
    }
}
