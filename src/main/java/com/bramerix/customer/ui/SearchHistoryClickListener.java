/*
 * Sends a fixed history keyword, captured when the listener is built, to the activity's search
 * result handler when clicked.
 */
package com.bramerix.customer.ui;

import android.view.View;

class SearchHistoryClickListener implements View.OnClickListener {
    final ShopSearchEntryActivity activity;
    final String keyword;

    SearchHistoryClickListener(ShopSearchEntryActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        activity.returnSearchResult(keyword);
    }
}
