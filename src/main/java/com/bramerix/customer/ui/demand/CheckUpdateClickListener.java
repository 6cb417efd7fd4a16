/*
 * Starts an update check from the settings screen and disables the button first; UpdateListener
 * re-enables it when the check result arrives.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class CheckUpdateClickListener implements View.OnClickListener {

    final SystemSettingFragment owner;


    CheckUpdateClickListener(SystemSettingFragment systemSettingFragment) {
        this.owner = systemSettingFragment;
    }

    @Override
    public void onClick(View v) {
        owner.checkUpdateButton.setEnabled(false);
        owner.checkForUpdate();
    }

}
