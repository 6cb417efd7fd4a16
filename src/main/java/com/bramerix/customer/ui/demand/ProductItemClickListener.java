/*
 * Opens a new ProductDetailActivity for a tapped similar item. The item goes under "extra_data",
 * the same key name ProductDetailFragment uses for its detail argument. A null item is ignored.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.ProductDetailActivity;
import com.bramerix.customer.views.ClothDetailListener;

/**
 * 相似布料条目的点击监听器
 */
class ProductItemClickListener implements ClothDetailListener {
    final ProductDetailFragment fragment;

    ProductItemClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View sender, ClothDetail data) {
        if (data != null) {
            Intent intent = new Intent(fragment.getActivity(),
                    ProductDetailActivity.class);
            intent.putExtra("extra_data", data);
            fragment.startActivity(intent);
        }
    }
}
