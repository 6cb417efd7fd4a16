/*
 * Dialog button handler that passes the captured update response and the clicked dialog to
 * downloadOrInstallUpdate. This handler doesn't dismiss the dialog itself.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

import com.umeng.update.UpdateResponse;

class UpdateConfirmClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final UpdateResponse response;

    UpdateConfirmClickListener(MainActivity activity, UpdateResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadOrInstallUpdate(response, dialog);
    }
}
