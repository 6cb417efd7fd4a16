/*
 * Click handler that starts loading the share image for the product. It does nothing while the
 * activity's clothDetail is null.
 */
package com.bramerix.customer.ui;

import android.view.View;

class ProductFavoriteClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductFavoriteClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.clothDetail != null) {
            activity.loadShareImage(activity.clothDetail);
        }
    }
}
