/*
 * Passes the User bound at construction to SellerInfoActivity.follow on each click; this listener
 * makes no login check.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.User;

class SellerFollowClickListener implements View.OnClickListener {
    final SellerInfoActivity activity;
    final User user;

    SellerFollowClickListener(SellerInfoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        activity.follow(user);
    }
}
