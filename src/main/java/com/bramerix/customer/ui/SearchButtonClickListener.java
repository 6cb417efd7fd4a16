/*
 * Submits the search box text, with outer whitespace trimmed, when the action button is clicked
 * while it shows "搜索". With any other label the click is ignored.
 */
package com.bramerix.customer.ui;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final DemandSearchEntryActivity activity;

    SearchButtonClickListener(DemandSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("搜索".equals(activity.actionButton.getText().toString())) {
            String keyword = activity.searchEdit.getText().toString().trim();
            activity.submitKeyword(keyword);
        }
    }
}
