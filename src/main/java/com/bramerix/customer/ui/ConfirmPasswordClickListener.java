/*
 * Checks and submits a new password for a password reset. Both fields are trimmed first. The
 * password must pass each rule the activity's validationRules hold for User.pwd, or be 6 to 20
 * characters long when none are found. It must then equal the confirmation before resetPassword is
 * called with the mobile number and verify code given at construction.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ValidInfo;

import java.util.List;

class ConfirmPasswordClickListener implements View.OnClickListener {

    final ConfirmPasswordActivity activity;
    final String mobile;
    final String verifyCode;

    ConfirmPasswordClickListener(ConfirmPasswordActivity activity, String mobile, String verifyCode) {
        this.activity = activity;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onClick(View v) {

        String password = activity.passwordInput.getText().toString().trim();
        String confirm = activity.confirmPasswordInput.getText().toString().trim();

        List<ValidInfo> passwordValidInfo = activity.validationRules.getValidInfos("User.pwd");

        if (passwordValidInfo != null) {

            for (ValidInfo validInfo : passwordValidInfo) {
                // The first failing rule's own message is toasted and checking stops, so only one
                // error shows.
                if (!activity.validationRules.isValid(validInfo, password)) {
                    Toast.makeText(activity.getActivityContext(), validInfo.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

        } else {

            // This fallback length check rejects "abc12" (5 characters) and any 21-character
            // password. "  abcdef  " trims to 6 characters and passes.
            if (password.length() < 6 || password.length() > 20) {

                Toast.makeText(activity, R.string.toast_password_invalid, Toast.LENGTH_SHORT).show();
                return;

            }

        }

        // The match is checked only after the password is valid, so an invalid password reports
        // its rule rather than the mismatch.
        if (!password.equals(confirm)) {

            Toast.makeText(activity, R.string.toast_password_not_match, Toast.LENGTH_SHORT).show();

        } else {

            activity.resetPassword(mobile, password, verifyCode);

        }

    }

}
