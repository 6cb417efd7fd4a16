/*
 * Click listener that closes IMUserInfoActivity by calling finish, whatever view was clicked.
 */
package com.bramerix.customer.ui;

import android.view.View;

class UserInfoFinishClickListener implements View.OnClickListener {
    
    final IMUserInfoActivity activity;

    UserInfoFinishClickListener(IMUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
