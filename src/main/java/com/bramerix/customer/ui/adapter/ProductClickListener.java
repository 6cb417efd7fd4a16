/*
 * Opens the product detail screen for a product tapped in a shop row, passing the ClothDetail as
 * "extra_data"; a null product is ignored. It starts from the static ShopListAdapter.context,
 * which is the context of the most recently built ShopListAdapter.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.ProductDetailActivity;
import com.bramerix.customer.views.ProductItemCallback;

/**
 * 点击事件
 */
class ProductClickListener implements ProductItemCallback {
    final ShopViewHolder holder;

    ProductClickListener(ShopViewHolder viewholder) {
        holder = viewholder;
    }

    @Override
	public void onItemClick(View view, ClothDetail clothdetail) {
        if (clothdetail != null) {
            Intent intent = new Intent(ShopListAdapter.context, ProductDetailActivity.class);
            intent.putExtra("extra_data", clothdetail);
            ShopListAdapter.context.startActivity(intent);
        }
    }
}
