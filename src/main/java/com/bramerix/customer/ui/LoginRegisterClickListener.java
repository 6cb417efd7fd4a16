/*
 * Opens the first registration screen for a result, using request code 1, distinct from the code 2
 * used for password recovery.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterOneActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
