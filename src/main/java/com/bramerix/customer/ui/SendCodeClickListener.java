/*
 * Requests a verification code for the bound phone with true as requestCode's second argument;
 * ResendCodeClickListener passes false.
 */
package com.bramerix.customer.ui;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final RegisterTwoActivity activity;
    final String phone;

    SendCodeClickListener(RegisterTwoActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        activity.requestCode(phone, true);
    }
}
