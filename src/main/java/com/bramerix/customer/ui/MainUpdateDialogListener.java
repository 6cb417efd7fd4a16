/*
 * Dialog button handler that dismisses the dialog. It then escalates to the forced update dialog
 * when the given versionCode is at least the app's installed version code.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

import com.bramerix.customer.utils.PhoneUtils;
import com.umeng.update.UpdateResponse;

class MainUpdateDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final int versionCode;
    final UpdateResponse response;

    MainUpdateDialogListener(MainActivity activity, int versionCode, UpdateResponse response) {
        this.activity = activity;
        this.versionCode = versionCode;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // For example, versionCode 12 against an installed 10, or 10 against 10, shows the forced
        // dialog; 9 against 10 does not.
        if (versionCode >= PhoneUtils.getVersionCode(activity.getApplicationContext())) {
            activity.showForceUpdateDialog(response);
        } else {
            dialog.dismiss();
        }
    }
}
