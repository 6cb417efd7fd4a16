package com.bramerix.customer.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final DemandSearchEntryActivity activity;

    SearchTextWatcher(DemandSearchEntryActivity activity) {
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
        String keyword = s.toString().trim();
        // Spaces inside the keyword are stripped before suggestions are requested. Emptying the
        // box reloads the hot keywords and the history instead.
        if (!TextUtils.isEmpty(keyword)) {
            new SearchSuggestionsLoadTask(activity, keyword.replace(" ", ""), "Buy")
                    .execute();
        } else {
            activity.loadKeywordsAndHistory("Buy", "采购");
        }
    }
}
