/*
 * Opens the shop home screen for the shop the row showed when it was last bound, passing its owner
 * as "extra_data" and starting from the static ShopListAdapter.context.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.Shop;
import com.bramerix.customer.ui.ShopHomeActivity;

/**
 * 点击事件
 */
class ShopClickListener2 implements View.OnClickListener {
    final ShopViewHolder holder;
    final Shop shop;

    ShopClickListener2(ShopViewHolder viewholder, Shop shop) {
        holder = viewholder;
        this.shop = shop;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(ShopListAdapter.context, ShopHomeActivity.class);
        intent.putExtra("extra_data", shop.owner);
        ShopListAdapter.context.startActivity(intent);
    }
}
