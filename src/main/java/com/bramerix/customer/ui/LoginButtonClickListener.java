/*
 * Validates the login form. When both fields are filled, it hides the keyboard and then calls
 * LoginActivity.login.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.R;
import com.bramerix.customer.utils.ToastUtils;

class LoginButtonClickListener implements View.OnClickListener {
    
    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The phone is trimmed but the password is not, so spaces inside or around a password are
        // kept.
        String phone = activity.phoneInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString();
        // The phone is checked first, so when both fields are empty only the username toast shows.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showRes(R.string.toast_login_username_null);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showRes(R.string.toast_login_password_null);
        } else {
            activity.toggleKeyboard(activity.passwordInput, false);
            activity.login(phone, password);
        }
    }
}
