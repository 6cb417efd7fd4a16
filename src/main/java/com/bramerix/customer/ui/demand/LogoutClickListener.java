/*
 * Click handler for the logout button; it does not log out itself but calls showLogoutDialog on
 * UserInfoFragment.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    private final UserInfoFragment owner;

    //   region Constructor

    LogoutClickListener(UserInfoFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View v) {
        owner.showLogoutDialog();
    }

}
