/*
 * Retry handler for when no network was available. A click calls loadProductInfo again with the id
 * it was built with, and that method checks the network again before queuing the job.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

/**
 * 加载网络错误时的重试
 */
class ProductInfoRetryListener implements View.OnClickListener {
    final ProductDetailFragment fragment;
    final String productId;

    ProductInfoRetryListener(ProductDetailFragment fragment, String productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        fragment.loadProductInfo(productId);
    }
}
