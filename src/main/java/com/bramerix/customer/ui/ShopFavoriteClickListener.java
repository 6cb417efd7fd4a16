/*
 * Throttled favourite toggle on ShopHomeActivity. It chooses collect or cancel from the current
 * text of collectText, and a logged-out user is sent to LoginActivity.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.ThrottledClickListener;

class ShopFavoriteClickListener extends ThrottledClickListener {
    final ShopHomeActivity activity;
    final User user;

    ShopFavoriteClickListener(ShopHomeActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    protected void onSingleClick(View v) {
        if (activity.preferenceStore.isLoggedIn()) {
            String title = activity.collectText.getText().toString();
            // The state comes only from the label: "收藏店铺" collects, "已收藏" cancels, and any other
            // text does nothing.
            if ("收藏店铺".equals(title)) {
                // This listener leaves the label unchanged, so the next click sees the same text
                // until something else updates it.
                activity.collectShop(user.id);
            } else if ("已收藏".equals(title)) {
                activity.cancelCollect(user.id);
            }
        } else {
            Intent intent = new Intent(activity.getActivityContext(), LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
