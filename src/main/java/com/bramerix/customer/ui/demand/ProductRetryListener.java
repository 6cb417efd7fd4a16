/*
 * Restarts ShopProductSearchFragment at page 1 when the network error view shown for response code
 * 10 is clicked.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class ProductRetryListener implements View.OnClickListener {

    private final ShopProductSearchFragment owner;

    ProductRetryListener(ShopProductSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.reload();
    }
}
