/*
 * Click handler on the avatar image that asks UserInfoFragment to show its camera-or-album action
 * sheet through showAvatarPicker.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    private final UserInfoFragment owner;

    //   region Constructor

    AvatarClickListener(UserInfoFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View v) {
        owner.showAvatarPicker();
    }

}
