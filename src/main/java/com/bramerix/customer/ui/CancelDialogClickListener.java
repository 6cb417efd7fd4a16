package com.bramerix.customer.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the voice-code dialog: only closes the dialog, no code is requested.
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final FindPasswordInOneActivity activity;

    CancelDialogClickListener(FindPasswordInOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
