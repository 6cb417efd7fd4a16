/*
 * Throttled click handler that opens ShopHomeActivity for the seller given at construction,
 * passing the User as "extra_data". A null user makes the click do nothing, and this handler makes
 * no login check.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.ThrottledClickListener;

class ShopHomeClickListener2 extends ThrottledClickListener {
    final ProductDetailActivity activity;
    final User user;

    ShopHomeClickListener2(ProductDetailActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    protected void onSingleClick(View v) {
        if (user != null) {
            Intent intent = new Intent(activity.getActivityContext(), ShopHomeActivity.class);
            intent.putExtra("extra_data", user);
            activity.startActivity(intent);
        }
    }
}
