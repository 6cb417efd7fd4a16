/*
 * Cancel button for the conversation dialog; it only dismisses the dialog and never reads the
 * activity it holds.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class ConversationDialogDismissListener implements DialogInterface.OnClickListener {

    final ConversationActivity activity;

    ConversationDialogDismissListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
