/*
 * Submits the trimmed query when the keyboard's search action fires.
 */
package com.bramerix.customer.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ShopSearchSubmitListener implements TextView.OnEditorActionListener {
    final ShopSearchEntryActivity activity;

    ShopSearchSubmitListener(ShopSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Returning true only for IME_ACTION_SEARCH consumes that action. Any other action returns
        // false and is left to the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyWordText = v.getText().toString().trim();
            activity.returnSearchResult(keyWordText);
            handled = true;
        }
        return handled;
    }
}
