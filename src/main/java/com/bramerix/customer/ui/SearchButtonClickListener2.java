/*
 * Runs a shop search with the trimmed input only while the button's label is exactly "搜索". The
 * label is compared as plain text, and any other label makes the click do nothing.
 */
package com.bramerix.customer.ui;

import android.view.View;

class SearchButtonClickListener2 implements View.OnClickListener {
    final ProductSearchEntryActivity activity;

    SearchButtonClickListener2(ProductSearchEntryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if ("搜索".equals(activity.searchButton.getText().toString())) {
            String keyword = activity.searchInput.getText().toString().trim();
            activity.searchShop(keyword);
        }

    }
}
