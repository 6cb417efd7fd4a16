/*
 * Forces the soft keyboard up for the search input. It first calls the non-public
 * InputMethodManager method showSoftInputUnchecked through reflection, and any failure there is
 * printed and ignored. The public showSoftInput call then runs whenever the manager exists.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

class ShowKeyboardRunnable4 implements Runnable {
    final ProductSearchEntryActivity activity;

    ShowKeyboardRunnable4(ProductSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                Method showSoftInputUnchecked = InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
                showSoftInputUnchecked.invoke(imm, 0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imm.showSoftInput(activity.searchInput, 0);
        }
    }
}
