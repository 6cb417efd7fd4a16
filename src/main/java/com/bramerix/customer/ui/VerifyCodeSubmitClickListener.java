/*
 * Submits the entered verification code for the bound phone, showing a progress dialog while
 * verifyCode runs.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.R;

class VerifyCodeSubmitClickListener implements View.OnClickListener {
    final RegisterTwoActivity activity;
    final String phone;

    VerifyCodeSubmitClickListener(RegisterTwoActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        String code = activity.codeInput.getText().toString();

        // Only emptiness is checked here; format and length are left to verifyCode.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(activity.getActivityContext(), R.string.toast_valid_code_not_null, Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is shown before the call, and nothing in this listener hides it.
        activity.progressDialog.show();
        activity.verifyCode(phone, code);
    }
}
