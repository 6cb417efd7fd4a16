/*
 * Sends the typed phone and verification code to the activity for checking once the code is
 * non-empty.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.R;

class FindPasswordVerifyListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordVerifyListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String code = activity.codeEdit.getText().toString().trim();
        final String phone = activity.phoneEdit.getText().toString().trim();

        // Only the emptiness of the trimmed code is checked here; the trimmed phone is passed on
        // without validation.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(activity, R.string.toast_valid_code_not_null, Toast.LENGTH_SHORT).show();
        } else {
            activity.verifyCode(phone, code);
        }
    }
}
