/*
 * Checks the password and its confirmation on the register screen, then shows the progress dialog
 * and calls register with the phone and code bound at construction. The User.pwd validation rules
 * are used when present, and a fixed length check otherwise.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ValidInfo;

import java.util.List;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;
    final String code;
    final String phone;

    RegisterSubmitClickListener(RegisterActivity activity, String phone, String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        String password = activity.passwordInput.getText().toString();
        String passwordConfirm = activity.rePasswordInput.getText().toString();

        // When rules exist, the fallback length check is skipped, and the reverse.
        List<ValidInfo> infoList = activity.validationRules.getValidInfos("User.pwd");
        boolean invalid = false;
        if (infoList != null) {
            for (ValidInfo info : infoList) {
                if (!activity.validationRules.isValid(info, password)) {
                    Toast.makeText(activity.getActivityContext(), info.msg, Toast.LENGTH_SHORT).show();
                    invalid = true;
                    // The loop stops at the first failing rule, so only one message appears.
                    break;
                }
            }
        } else {
            // The fallback accepts 6 to 20 characters: a 5-character password fails, 6 and 20
            // pass, and 21 fails.
            if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
                Toast.makeText(activity, R.string.toast_password_invalid, Toast.LENGTH_SHORT).show();
                invalid = true;
            }
        }
        if (!invalid) {
            // The match is checked only after the password itself passes, so each click shows at
            // most one toast.
            if (!password.equals(passwordConfirm)) {
                Toast.makeText(activity, R.string.toast_password_not_match, Toast.LENGTH_SHORT).show();
                invalid = true;
            }
            if (!invalid) {
                // The dialog is shown before register is called, and nothing in this listener
                // hides it.
                activity.progressDialog.show();
                activity.register(phone, password, code);
            }
        }
    }
}
