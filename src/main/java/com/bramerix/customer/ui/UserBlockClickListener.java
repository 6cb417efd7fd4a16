package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.User;

/**
 * On click, passes the user to IMUserInfoActivity.access$5300. The clicked view is not used.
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
        IMUserInfoActivity.access$5300(activity, this.user);
    }
}
