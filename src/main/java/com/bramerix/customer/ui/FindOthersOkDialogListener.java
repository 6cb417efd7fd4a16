/*
 * Dismisses the dialog first and then ends the activity through finishActivity when the button is
 * pressed.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class FindOthersOkDialogListener implements DialogInterface.OnClickListener {
    final FindOthersActivity activity;

    FindOthersOkDialogListener(FindOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishActivity();
    }
}
