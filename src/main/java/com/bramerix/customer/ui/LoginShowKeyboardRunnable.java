/*
 * Forces the soft keyboard up for the phone field on the login screen. It first invokes the hidden
 * InputMethodManager method showSoftInputUnchecked through reflection, then makes the public
 * showSoftInput call.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

class LoginShowKeyboardRunnable implements Runnable {

    final LoginActivity activity;

    LoginShowKeyboardRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service lookup returns null, neither call is made.
        if (imm != null) {
            try {
                // Invoke showSoftInputUnchecked through reflection
                Method method = InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
                // Called with flags 0 and no result receiver.
                method.invoke(imm, 0, null);
            } catch (Exception e) {
                // Any failure, such as the method not existing on a platform version, is printed
                // and ignored, so execution carries on to the public call.
                e.printStackTrace();
            }
            // This runs whether or not the reflective call succeeded.
            imm.showSoftInput(activity.phoneInput, 0);
        }
    }
}
