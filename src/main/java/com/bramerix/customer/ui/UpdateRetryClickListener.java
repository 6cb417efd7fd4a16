/*
 * Retry button handler for an update dialog. It does the same as UpdateConfirmClickListener,
 * handing the saved response and the dialog to downloadOrInstallUpdate.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

import com.umeng.update.UpdateResponse;

class UpdateRetryClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final UpdateResponse response;

    UpdateRetryClickListener(MainActivity activity, UpdateResponse response) {
        this.activity = activity;
        this.response = response;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadOrInstallUpdate(response, dialog);
    }
}
