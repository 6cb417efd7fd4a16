/*
 * Forces the soft keyboard open for the search box, as a Runnable that can be posted to run later.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final DemandSearchEntryActivity activity;

    ShowKeyboardRunnable(DemandSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm =
                (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Try the hidden unchecked variant first, then the regular call
            try {
                // The method is looked up by reflection. If it is absent or the call fails, the
                // exception is printed and showSoftInput below still runs.
                InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class)
                        .invoke(imm, 0, null);
            } catch(Exception e) { e.printStackTrace(); }
            imm.showSoftInput(activity.searchEdit, 0);
        }
    }
}
