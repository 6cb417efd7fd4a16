/*
 * Dialog button listener for LogActivity whose handler has an empty body, so pressing that button
 * runs no code here.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    
    final LogActivity activity;

    CancelDialogListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
