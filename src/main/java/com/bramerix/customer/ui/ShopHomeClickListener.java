/*
 * Opens ShopHomeActivity for the user this listener was built with, passing the whole User as the
 * extra_data intent extra. The clicked view is ignored.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;

class ShopHomeClickListener implements View.OnClickListener {
    
    final User user;

    final IMUserInfoActivity activity;

    ShopHomeClickListener(IMUserInfoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.getActivityContext(), ShopHomeActivity.class);
        i.putExtra("extra_data", user);
        activity.startActivity(i);
    }
}
