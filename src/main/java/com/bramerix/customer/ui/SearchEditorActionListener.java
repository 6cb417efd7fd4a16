/*
 * Submits the trimmed search text when the keyboard's search action fires.
 */
package com.bramerix.customer.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final DemandSearchEntryActivity activity;

    SearchEditorActionListener(DemandSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_SEARCH returns true, marking the event as consumed. Any other action
        // returns false so the system handles it as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = v.getText().toString().trim();
            activity.submitKeyword(keyword);
            handled = true;
        }
        return handled;
    }
}
