/*
 * Opens ShopHomeActivity for the shop user given at construction, passing it under "extra_data"
 * and using the detail screen as context.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;

/**
 * Opens the home page of the commodity's shop.
 */
class ShopClickListener implements View.OnClickListener {
    final CommodityDetailActivity activity;
    final User user;

    ShopClickListener(CommodityDetailActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.getActivityContext(), ShopHomeActivity.class);
        i.putExtra("extra_data", user);
        activity.startActivity(i);
    }
}
