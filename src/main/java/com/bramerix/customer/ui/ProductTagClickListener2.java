package com.bramerix.customer.ui;

import android.view.View;

class ProductTagClickListener2 implements View.OnClickListener {
    final ProductDetailActivity activity;
    final String title;

    ProductTagClickListener2(ProductDetailActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // Same behaviour as ProductTagClickListener: the product with this id is loaded again.
        activity.loadProductById(title);
    }
}
