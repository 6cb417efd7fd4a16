package com.bramerix.customer.ui;

import android.view.View;

class ProductTagClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final String clothId;

    ProductTagClickListener(ProductDetailActivity activity, String clothId) {
        this.activity = activity;
        this.clothId = clothId;
    }

    @Override
    public void onClick(View v) {
        // The retry of a failed load: the product with this id is loaded again.
        activity.loadProductById(clothId);
    }
}
