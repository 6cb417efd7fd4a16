package com.bramerix.customer.ui;

import android.view.View;

class ProductTagClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final String title;

    ProductTagClickListener(ProductDetailActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // The retry of a failed load: the product with this id is loaded again.
        activity.loadProductById(title);
    }
}
