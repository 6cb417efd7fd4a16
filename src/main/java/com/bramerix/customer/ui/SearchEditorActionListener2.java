/*
 * Runs searchShop when the keyboard's search action fires, using the trimmed text of the view that
 * raised it. Returning true for IME_ACTION_SEARCH marks that action as handled. Other actions
 * return false and keep their default behaviour.
 */
package com.bramerix.customer.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final ProductSearchEntryActivity activity;

    SearchEditorActionListener2(ProductSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = v.getText().toString().trim();
            activity.searchShop(keyword);
            result = true;
        }
        return result;
    }
}
