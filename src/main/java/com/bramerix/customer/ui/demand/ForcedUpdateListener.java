/*
 * Handles the update button of the forced-update dialog by passing to
 * SystemSettingFragment.downloadOrInstall, which installs an already downloaded package or starts
 * the download, then dismisses the dialog.
 */
package com.bramerix.customer.ui.demand;

import android.content.DialogInterface;

import com.umeng.update.UpdateResponse;

class ForcedUpdateListener implements DialogInterface.OnClickListener {

    final SystemSettingFragment owner;
    final UpdateResponse response;


    ForcedUpdateListener(SystemSettingFragment systemSettingFragment, UpdateResponse response) {
        this.owner = systemSettingFragment;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.downloadOrInstall(response, dialog);

    }

}
