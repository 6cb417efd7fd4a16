/*
 * Pressing the dialog button only dismisses the dialog, leaving the activity and its fields as
 * they were.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class FindOthersCloseDialogListener implements DialogInterface.OnClickListener {
    final FindOthersActivity activity;

    FindOthersCloseDialogListener(FindOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
