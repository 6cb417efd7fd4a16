package com.bramerix.customer.ui;

class LoginDelayedRunnable implements Runnable {
    
    final LoginActivity activity;

    LoginDelayedRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When run, passes phoneInput and true to LoginActivity.access$5000.
        LoginActivity.access$5000(activity, activity.phoneInput, true);
    }
}
