/*
 * Enables the reset screen's submit button only while the new password has at least six characters
 * and the code field holds exactly four; otherwise it disables the button.
 */
package com.bramerix.customer.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordWatcher implements TextWatcher {
    final FindPasswordInOneActivity activity;

    PasswordWatcher(FindPasswordInOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, a six-character password with a three-digit code keeps submit disabled.
        if (s.length() >= 6 && activity.codeInput.getText().toString().length() == 4) {
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }
    }
}
