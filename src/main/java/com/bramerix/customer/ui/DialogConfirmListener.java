package com.bramerix.customer.ui;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final RegisterTwoActivity activity;
    final String phone;
    final boolean isVoiceCode;

    DialogConfirmListener(RegisterTwoActivity activity, String phone, boolean isVoiceCode) {
        this.activity = activity;
        this.phone = phone;
        this.isVoiceCode = isVoiceCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before sendCode so the dialog is gone while the code is sent; isVoiceCode is
        // passed through as given.
        dialog.dismiss();
        activity.sendCode(phone, isVoiceCode);
    }
}
