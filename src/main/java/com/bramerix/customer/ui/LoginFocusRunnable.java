package com.bramerix.customer.ui;

/**
 * Shows the keyboard for the phone field through toggleKeyboard.
 */
class LoginFocusRunnable implements Runnable {

    final LoginActivity activity;

    LoginFocusRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toggleKeyboard(activity.phoneInput, true);
    }
}
