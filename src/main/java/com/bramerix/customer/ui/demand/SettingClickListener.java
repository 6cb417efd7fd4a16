/*
 * Click handler that opens SystemSettingActivity from UserCenterFragment; no login check is made
 * before starting it.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.SystemSettingActivity;

class SettingClickListener implements View.OnClickListener {
    private final UserCenterFragment owner;

    //   region Constructor

    SettingClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), SystemSettingActivity.class);
        owner.startActivity(intent);
    }

}
