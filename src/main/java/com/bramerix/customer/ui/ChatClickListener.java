package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;

/**
 * Starts a chat with the commodity's seller; a logged-out user is sent to the login screen.
 */
class ChatClickListener implements View.OnClickListener {
    final CommodityDetailActivity activity;
    final User user;

    ChatClickListener(CommodityDetailActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (activity.preferenceStore.isLogin()) {
            activity.openChat(user);
        } else {
            activity.startActivity(new Intent(activity.getActivityContext(), LoginActivity.class));
        }
    }
}
