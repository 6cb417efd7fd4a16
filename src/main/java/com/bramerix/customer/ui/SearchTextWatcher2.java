/*
 * Reacts to edits of the search text. After each change, non-empty text starts a new
 * SearchKeywordTask and empty text shows the saved history.
 */
package com.bramerix.customer.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {
    final ProductSearchEntryActivity activity;

    SearchTextWatcher2(ProductSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (!TextUtils.isEmpty(text)) {
            // Inner spaces are removed too, so "red  shirt" is queried as "redshirt". Every edit
            // starts a task of its own.
            new SearchKeywordTask(activity, text.replace(" ", "")).execute();
        } else {
            activity.showHistory(activity.keywords);
        }
    }
}
