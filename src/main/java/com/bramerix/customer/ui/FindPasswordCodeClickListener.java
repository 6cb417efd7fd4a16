/*
 * Handles the verify-code button on the password recovery screen by passing the trimmed phone and
 * code to verifyCode. Only the code is checked here.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.R;

class FindPasswordCodeClickListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    FindPasswordCodeClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String code = activity.codeEdit.getText().toString().trim();
        String phone = activity.phoneEdit.getText().toString().trim();
        // Because of the trim, a code made only of spaces counts as empty and gets the toast. The
        // phone is passed on without being checked.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(activity, R.string.toast_valid_code_not_null, Toast.LENGTH_SHORT).show();
        } else {
            activity.verifyCode(phone, code);
        }
    }
}
