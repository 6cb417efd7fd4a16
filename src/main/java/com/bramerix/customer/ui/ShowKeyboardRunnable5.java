/*
 * Opens the soft keyboard for the search field. It first tries the hidden showSoftInputUnchecked
 * method by reflection, then always makes the public showSoftInput call.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

class ShowKeyboardRunnable5 implements Runnable {
    final ShopSearchEntryActivity activity;

    ShowKeyboardRunnable5(ShopSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                // The method is looked up by name at runtime. If it does not exist or the call
                // fails, the exception is printed and execution continues.
                Method method = InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
                method.invoke(imm, 0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the reflective call worked, so this public request is the one
            // that is always made.
            imm.showSoftInput(activity.searchInput, 0);
        }
    }
}
