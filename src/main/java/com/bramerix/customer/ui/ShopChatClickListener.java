/*
 * Throttled chat button on the shop home page. A logged-in user goes on to checkConversation with
 * the shop's User; anyone else is sent to LoginActivity.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.ThrottledClickListener;

class ShopChatClickListener extends ThrottledClickListener {
    final ShopHomeActivity activity;
    final User user;

    ShopChatClickListener(ShopHomeActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    protected void onSingleClick(View v) {
        // Login state is read from preferenceStore on each click.
        if (activity.preferenceStore.isLoggedIn()) {
            activity.checkConversation(user);
        } else {
            Intent intent = new Intent(activity.getActivityContext(), LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
