/*
 * Requests the verification code again for the bound phone, passing false to requestCode, where
 * SendCodeClickListener passes true.
 */
package com.bramerix.customer.ui;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
    final RegisterTwoActivity activity;
    final String phone;

    ResendCodeClickListener(RegisterTwoActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        activity.requestCode(phone, false);
    }
}
