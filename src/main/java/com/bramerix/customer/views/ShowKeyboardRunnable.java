/*
 * Asks the input method manager to show the soft keyboard for the chat text field. It first tries
 * a reflective showSoftInputUnchecked call, then calls the public showSoftInput.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

class ShowKeyboardRunnable implements Runnable {

    final ChatInputView input;

    ShowKeyboardRunnable(ChatInputView input) {
        this.input = input;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager) input.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Without the service, neither request is attempted.
        if (manager != null) {
            try {
                // Any failure to find or invoke the method is printed and swallowed, so execution
                // continues to showSoftInput.
                Method method = InputMethodManager.class.getMethod("showSoftInputUnchecked",
                        int.class, ResultReceiver.class);
                method.invoke(manager, 0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the reflective call succeeded.
            manager.showSoftInput(input.inputText, 0);
        }
    }
}
