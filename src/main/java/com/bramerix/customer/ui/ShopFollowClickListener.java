/*
 * Each click passes the bound User to ShopHomeActivity.loadShopImage, with no login check.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.User;

class ShopFollowClickListener implements View.OnClickListener {
    final ShopHomeActivity activity;
    final User user;

    ShopFollowClickListener(ShopHomeActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        activity.loadShopImage(user);
    }
}
