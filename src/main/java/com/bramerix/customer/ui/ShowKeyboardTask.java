package com.bramerix.customer.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted to the phone field's queue to toggle the soft keyboard open.
 */
class ShowKeyboardTask implements Runnable {
    final FindPasswordInOneActivity activity;

    ShowKeyboardTask(FindPasswordInOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }
}
