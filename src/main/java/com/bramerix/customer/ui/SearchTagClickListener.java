/*
 * Submits the fixed keyword bound to a tag view when that tag is clicked, and leaves the search
 * box text unchanged.
 */
package com.bramerix.customer.ui;

import android.view.View;

class SearchTagClickListener implements View.OnClickListener {
    final DemandSearchEntryActivity activity;
    final String keyword;

    SearchTagClickListener(DemandSearchEntryActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        activity.submitKeyword(keyword);
    }
}
