/*
 * Dialog button handler that keeps the activity and an UpdateResponse from construction and
 * forwards them, along with the clicked dialog, when the button is pressed.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

import com.umeng.update.UpdateResponse;

/**
 * Hands the response and the dialog to downloadOrInstallUpdate.
 */
class MainUpdateConfirmListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final UpdateResponse response;

    MainUpdateConfirmListener(MainActivity activity, UpdateResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadOrInstallUpdate(response, dialog);
    }
}
