/*
 * Passes a click on a product view to ShopProductView's item callback, together with the
 * ClothDetail bound at construction.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;

class ProductClickListener implements View.OnClickListener {

    final ClothDetail detail;
    final ShopProductView view;

    ProductClickListener(ShopProductView view, ClothDetail detail) {
        this.view = view;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // The callback is read on each click, so it may be set or replaced after this listener is
        // attached.
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemClick(v, detail);
        }
    }
}
