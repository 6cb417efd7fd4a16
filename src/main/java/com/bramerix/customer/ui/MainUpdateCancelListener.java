/*
 * Dialog button handler built with an UpdateResponse. On click it gives that response and the
 * clicked dialog to downloadOrInstallUpdate.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

import com.umeng.update.UpdateResponse;

/**
 * Calls downloadOrInstallUpdate with the same arguments as MainUpdateConfirmListener.
 */
class MainUpdateCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    /**
     * The response is captured when the dialog is built and reused at click time.
     */
    final UpdateResponse response;

    MainUpdateCancelListener(MainActivity activity, UpdateResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadOrInstallUpdate(response, dialog);
    }
}
