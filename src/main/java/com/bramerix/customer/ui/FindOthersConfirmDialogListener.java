/*
 * Dismisses the dialog and then ends the owning screen through finishActivity, closing the dialog
 * before the activity goes away.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class FindOthersConfirmDialogListener implements DialogInterface.OnClickListener {
    final FindOthersActivity activity;

    FindOthersConfirmDialogListener(FindOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishActivity();
    }
}
