package com.bramerix.customer.ui;

/**
 * Run 200 ms after onCreate: focuses the phone field and posts a keyboard toggle.
 */
class ShowKeyboardDelayedTask implements Runnable {
    final FindPasswordInOneActivity activity;

    ShowKeyboardDelayedTask(FindPasswordInOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.phoneInput.setFocusableInTouchMode(true);
        activity.phoneInput.requestFocusFromTouch();
        activity.setKeyboardVisible(activity.phoneInput, true);
    }
}
