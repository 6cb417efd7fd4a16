/*
 * Opens the password recovery screen for a result, using request code 2, distinct from the code 1
 * used for registration.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

class LoginFindPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginFindPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FindPasswordActivity.class);
        activity.startActivityForResult(intent, 2);
    }
}
