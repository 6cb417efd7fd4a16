/*
 * Dialog button handler that only dismisses the dialog; onClick never reads the stored activity
 * reference.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final FindGoodsActivity activity;

    DismissDialogListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
