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
        // Tapping a tag runs a search on its title text.
        activity.loadProductById(title);
    }
}
