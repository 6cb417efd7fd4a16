package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.User;

/**
 * On click, passes the user to IMUserInfoActivity.openUserNeeds. The clicked view is not used.
 */
class UserBlockClickListener implements View.OnClickListener {
    
    final User user;

    final IMUserInfoActivity activity;

    UserBlockClickListener(IMUserInfoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        activity.openUserNeeds(this.user);
    }
}
