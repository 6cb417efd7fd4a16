/*
 * Dismisses the update dialog, then shows the forced update dialog for the response when
 * newVersion is at least the installed version code.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

import com.bramerix.customer.utils.PhoneUtils;
import com.umeng.update.UpdateResponse;

class UpdateVersionClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final UpdateResponse response;
    final int newVersion;

    UpdateVersionClickListener(MainActivity activity, int newVersion, UpdateResponse response) {
        this.activity = activity;
        this.newVersion = newVersion;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Example: with installed code 12, a newVersion of 12 or 13 shows the forced dialog, and
        // 11 shows nothing more.
        if (newVersion >= PhoneUtils.getVersionCode(activity.getApplicationContext()))
            activity.showForceUpdateDialog(response);
        else
            dialog.dismiss();
    }
}
