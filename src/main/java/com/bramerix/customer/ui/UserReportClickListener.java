package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.User;

/**
 * Passes this listener's user to IMUserInfoActivity.openUserNeeds on click. The view argument is
 * ignored.
 */
class UserReportClickListener implements View.OnClickListener {
    
    final User user;

    final IMUserInfoActivity activity;

    UserReportClickListener(IMUserInfoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        activity.openUserNeeds(this.user);
    }
}
