/*
 * Handles the update button of the optional update dialog; like ForcedUpdateListener it hands the
 * response and dialog to downloadOrInstall, so both paths download or install the same way.
 */
package com.bramerix.customer.ui.demand;

import android.content.DialogInterface;

import com.umeng.update.UpdateResponse;

class OptionalUpdateListener implements DialogInterface.OnClickListener {

    final SystemSettingFragment owner;
    final UpdateResponse response;


    OptionalUpdateListener(SystemSettingFragment systemSettingFragment, UpdateResponse response) {
        this.owner = systemSettingFragment;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.downloadOrInstall(response, dialog);
    }

}
