package com.bramerix.customer.ui;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final RegisterTwoActivity activity;
    final String phone;
    final boolean isResend;

    DialogConfirmListener(RegisterTwoActivity activity, String phone, boolean isResend) {
        this.activity = activity;
        this.phone = phone;
        this.isResend = isResend;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before sendCode so the dialog is gone while the code is sent; isResend is
        // passed through as given.
        dialog.dismiss();
        activity.sendCode(phone, isResend);
    }
}
