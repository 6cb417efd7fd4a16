package com.bramerix.customer.ui;

import android.view.View;

/**
 * Get-code (SMS) and phone-code (voice) buttons: both first check the phone, passing on which kind
 * of code to request afterwards.
 */
class GetCodeClickListener implements View.OnClickListener {
    final FindPasswordInOneActivity activity;
    final boolean isGetVoiceCode;

    GetCodeClickListener(FindPasswordInOneActivity activity, boolean isGetVoiceCode) {
        this.activity = activity;
        this.isGetVoiceCode = isGetVoiceCode;
    }

    @Override
    public void onClick(View v) {
        activity.checkPhoneRegistered(activity.phoneInput.getText().toString(), isGetVoiceCode);
    }
}
