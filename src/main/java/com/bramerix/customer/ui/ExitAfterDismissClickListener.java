/*
 * Dialog button handler that dismisses the dialog and then finishes MainActivity, ending that
 * screen whichever button was pressed.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class ExitAfterDismissClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitAfterDismissClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
