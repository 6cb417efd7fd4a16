/*
 * Reacts to each edit of the shop search box. Non-blank text loads matching tags in a background
 * task, and blank text reloads the default keywords and history.
 */
package com.bramerix.customer.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchEntryTextWatcher implements TextWatcher {
    final ShopSearchEntryActivity activity;

    SearchEntryTextWatcher(ShopSearchEntryActivity activity) {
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
        // The text is trimmed first, so input of only spaces counts as empty and takes the else
        // branch.
        String searchString = s.toString().trim();
        if (!TextUtils.isEmpty(searchString)) {
            // 去除掉空格
            searchString = searchString.replace(" ", "");
            // Inner spaces are removed too, so "red  coat" is searched as "redcoat".
            new LoadNoiconTagsTask(activity, searchString, "User").execute(new String[0]);
        } else {
            activity.loadKeywordsAndHistory("User", "店铺");
        }
    }
}
