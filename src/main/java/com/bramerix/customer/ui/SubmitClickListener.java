package com.bramerix.customer.ui;

import android.view.View;

/**
 * Submit first has the server check the code; the new password is checked and sent after that.
 */
class SubmitClickListener implements View.OnClickListener {
    final FindPasswordInOneActivity activity;

    SubmitClickListener(FindPasswordInOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateCode(activity.phoneInput.getText().toString());
    }
}
