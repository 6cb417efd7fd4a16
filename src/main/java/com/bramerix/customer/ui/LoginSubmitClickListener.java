/*
 * Reads the login form, checks that username and password are present, shows a toast for the first
 * one missing, and otherwise calls login.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.R;

class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Resolve username and password
        String username = activity.phoneInput.getText().toString().trim();
        // Unlike the username, the password is not trimmed, so surrounding spaces are kept and a
        // password of only spaces counts as present.
        String password = activity.passwordInput.getText().toString();

        // Validate user's input
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(activity.getActivityContext(), R.string.toast_login_username_null, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity.getActivityContext(), R.string.toast_login_password_null, Toast.LENGTH_SHORT).show();
        } else {
            activity.login(username, password);
        }
    }
}
