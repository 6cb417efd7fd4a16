/*
 * Restarts ShopProductSearchFragment at page 1 when the network error view shown for response code
 * 2 is clicked.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class ProductReloadListener implements View.OnClickListener {

    private final ShopProductSearchFragment owner;

    ProductReloadListener(ShopProductSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.reload();
    }
}
