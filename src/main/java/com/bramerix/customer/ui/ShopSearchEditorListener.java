/*
 * Handles the keyboard's search action on the seller search screen by storing the keyword and
 * searching again from page one.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The search key of the keyboard searches the typed keyword from the first page.
 */
class ShopSearchEditorListener implements TextView.OnEditorActionListener {
    final ShopSearchActivity activity;

    ShopSearchEditorListener(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = activity.searchInput.getText().toString().trim();
            // Blank input is ignored and the previous keyword is kept.
            if (!TextUtils.isEmpty(keyword)) {
                activity.keyword = keyword;
                activity.searchFirstPage();
            }
            // The search action is consumed even when the input was ignored; any other editor
            // action returns false and is left to default handling.
            return true;
        }
        return false;
    }
}
