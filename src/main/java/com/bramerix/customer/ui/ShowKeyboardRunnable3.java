/*
 * Shows the soft keyboard for LoginActivity's phone field.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

class ShowKeyboardRunnable3 implements Runnable {
    
    final LoginActivity activity;

    ShowKeyboardRunnable3(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                // Calls the hidden showSoftInputUnchecked(int, ResultReceiver) through reflection.
                // If the lookup or the call fails, the error is only printed.
                Method method = InputMethodManager.class.getMethod("showSoftInputUnchecked", new Class[] {Integer.TYPE, ResultReceiver.class});
                method.invoke(imm, new Object[] {Integer.valueOf(0), null});
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // This public call runs whether or not the reflective call succeeded.
            imm.showSoftInput(activity.phoneInput, 0);
        }
    }
}
