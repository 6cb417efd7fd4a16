/*
 * Opens the soft keyboard for the search field, trying a method found through reflection before
 * the standard showSoftInput request.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

class GlobalSearchShowKeyboardRunnable implements Runnable {
    final GlobalSearchActivity activity;

    GlobalSearchShowKeyboardRunnable(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no input method service is returned, nothing is done.
        if (manager != null) {
            try {
                // If the method is missing or the call throws, the error is printed and execution
                // continues.
                Method method = InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
                method.invoke(manager, 0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This standard request runs whether or not the reflective call succeeded.
            manager.showSoftInput(activity.searchKey, 0);
        }
    }
}
