/*
 * Shows the given store user when the profile view is clicked, through the detail activity's
 * showStoreUser, the same call that UserAvatarClickListener makes.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.User;

class UserProfileClickListener implements View.OnClickListener {
    final DemandDetailActivity activity;
    final User user;

    UserProfileClickListener(DemandDetailActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        activity.showStoreUser(user);
    }
}
