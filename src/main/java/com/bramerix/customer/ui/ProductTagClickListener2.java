package com.bramerix.customer.ui;

import android.view.View;

class ProductTagClickListener2 implements View.OnClickListener {
    final ProductDetailActivity activity;
    final String clothId;

    ProductTagClickListener2(ProductDetailActivity activity, String clothId) {
        this.activity = activity;
        this.clothId = clothId;
    }

    @Override
    public void onClick(View v) {
        // Same behaviour as ProductTagClickListener: the product with this id is loaded again.
        activity.loadProductById(clothId);
    }
}
