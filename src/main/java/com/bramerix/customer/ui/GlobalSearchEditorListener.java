/*
 * Runs a search when the keyboard's search action fires, reading the trimmed text from the editor
 * view itself.
 */
package com.bramerix.customer.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GlobalSearchEditorListener implements TextView.OnEditorActionListener {
    final GlobalSearchActivity activity;

    GlobalSearchEditorListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            final String key = v.getText().toString().trim();
            activity.search(key);
            handled = true;
        }
        // Returning true only for the search action tells the framework that the event was
        // consumed, and other actions keep their default handling.
        return handled;
    }
}
