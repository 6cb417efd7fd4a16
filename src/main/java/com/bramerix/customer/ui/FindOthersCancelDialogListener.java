/*
 * Dismisses the dialog when its button is pressed and makes no other change to the activity or its
 * data.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class FindOthersCancelDialogListener implements DialogInterface.OnClickListener {
    final FindOthersActivity activity;

    FindOthersCancelDialogListener(FindOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
