package com.bramerix.customer.ui;

import android.content.DialogInterface;

/**
 * Confirm button of the voice-code dialog: requests a voice code for the phone.
 */
class ConfirmVoiceClickListener implements DialogInterface.OnClickListener {
    final FindPasswordInOneActivity activity;
    final String phone;

    ConfirmVoiceClickListener(FindPasswordInOneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestCode(phone, true);
    }
}
