/*
 * Click handler for the header user area: a logged-in user opens UserInfoActivity, and anyone else
 * goes to LoginActivity under request code 18.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.LoginActivity;
import com.bramerix.customer.ui.UserInfoActivity;

class UserAreaClickListener implements View.OnClickListener {
    private final UserCenterFragment owner;

    //   region Constructor

    UserAreaClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View view) {
        // The same view leads to different screens depending on the login flag read at the moment
        // of the tap.
        if (owner.preferenceStore.isLogin()) {
            Intent intent = new Intent(owner.getActivity(), UserInfoActivity.class);
            owner.startActivity(intent);
        }
        else {
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivityForResult(intent, 18);
        }
    }

}
