/*
 * Retry handler for a product load that failed with an error response. A click reloads the product
 * through the fragment's loadProductInfo, using the id captured when the listener was built.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

/**
 * 请求服务器报错后的重新加载
 */
class ErrorRetryListener implements View.OnClickListener {
    final ProductDetailFragment fragment;
    final String productId;

    ErrorRetryListener(ProductDetailFragment fragment, String productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        fragment.loadProductInfo(productId);
    }
}
