/*
 * Throttled favourite toggle on ShopInfoActivity, driven by activity.shop.myFavorites. A
 * logged-out user is sent to LoginActivity.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.utils.ThrottledClickListener;

class ShopInfoFavoriteClickListener extends ThrottledClickListener {
    final ShopInfoActivity activity;

    ShopInfoFavoriteClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View v) {
        if (activity.preferenceStore.isLoggedIn()) {
            // Any positive count counts as favourited and cancels; zero or a negative count
            // collects.
            if (activity.shop.myFavorites > 0) {
                // Both branches pass shop.id, read from activity.shop at click time.
                activity.cancelCollect(activity.shop.id);
            } else {
                activity.collectShop(activity.shop.id);
            }
        } else {
            Intent intent = new Intent(activity.getActivityContext(), LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
