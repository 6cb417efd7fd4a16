/*
 * Dialog button listener that starts the log export when pressed.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class ConfirmExportDialogListener implements DialogInterface.OnClickListener {
    
    final LogActivity activity;

    ConfirmExportDialogListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new ExportLogTask is built on each click because an AsyncTask instance can only be
        // executed once.
        new ExportLogTask(activity).execute(new Void[0]);
    }
}
