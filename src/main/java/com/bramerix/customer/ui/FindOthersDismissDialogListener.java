/*
 * The button press closes the dialog, with no effect on the activity's state.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class FindOthersDismissDialogListener implements DialogInterface.OnClickListener {
    final FindOthersActivity activity;

    FindOthersDismissDialogListener(FindOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
