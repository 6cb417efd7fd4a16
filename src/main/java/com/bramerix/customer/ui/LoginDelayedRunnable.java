package com.bramerix.customer.ui;

class LoginDelayedRunnable implements Runnable {
    
    final LoginActivity activity;

    LoginDelayedRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When run, passes phoneInput and true to LoginActivity.toggleKeyboard.
        activity.toggleKeyboard(activity.phoneInput, true);
    }
}
