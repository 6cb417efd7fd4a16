/*
 * Throttled handler that, for a logged-in user, checks for a conversation with activity.shop and
 * otherwise opens LoginActivity.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.utils.ThrottledClickListener;

class ShopInfoFollowClickListener extends ThrottledClickListener {
    final ShopInfoActivity activity;

    ShopInfoFollowClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View v) {
        if (activity.preferenceStore.isLoggedIn()) {
            // activity.shop is read at click time, so it has to be loaded before this tap.
            activity.checkConversation(activity.shop);
        } else {
            Intent intent = new Intent(activity.getActivityContext(), LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
