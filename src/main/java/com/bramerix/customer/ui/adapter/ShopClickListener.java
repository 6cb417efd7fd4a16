/*
 * Opens ShopHomeActivity for the shop that posted a cloth item when the row's avatar is tapped,
 * passing item.user as extra_data through the adapter's context. item and item.user must be
 * non-null.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.ShopHomeActivity;

class ShopClickListener implements View.OnClickListener {
    final ClothDetailHolder holder;
    final ClothDetail item;

    ShopClickListener(ClothDetailHolder clothDetailHolder, ClothDetail detail) {
        holder = clothDetailHolder;
        item = detail;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.adapter.context, ShopHomeActivity.class);
        intent.putExtra("extra_data", item.user);
        holder.adapter.context.startActivity(intent);
    }
}
