package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.User;

/**
 * On click, passes the user to IMUserInfoActivity.startConversation. The clicked view is not used.
 */
class UserInfoClickListener implements View.OnClickListener {
    
    final User user;

    final IMUserInfoActivity activity;

    UserInfoClickListener(IMUserInfoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        activity.startConversation(this.user);
    }
}
