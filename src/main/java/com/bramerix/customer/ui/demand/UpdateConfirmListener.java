/*
 * Handles cancelling the optional update dialog: if the forced-update threshold is at or above the
 * installed version code, the forced dialog is shown instead of closing.
 */
package com.bramerix.customer.ui.demand;

import android.content.DialogInterface;

import com.bramerix.customer.utils.PhoneUtils;
import com.umeng.update.UpdateResponse;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final SystemSettingFragment owner;
    final int currentVersion;
    final UpdateResponse response;


    UpdateConfirmListener(SystemSettingFragment systemSettingFragment, int currentVersion, UpdateResponse response) {
        this.owner = systemSettingFragment;
        this.currentVersion = currentVersion;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // currentVersion holds the forceVersion threshold: 12 against an installed 10 forces the
        // update, while 0 against 10 just dismisses.
        if (currentVersion >= PhoneUtils.getVersionCode(owner.getActivity())) {
            owner.showForceUpdateDialog(response);
        } else {
            dialog.dismiss();
        }
    }
}
