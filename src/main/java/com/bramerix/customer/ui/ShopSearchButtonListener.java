/*
 * Submits the trimmed search text when the search button is clicked, but only while the button
 * shows the search label.
 */
package com.bramerix.customer.ui;

import android.view.View;

class ShopSearchButtonListener implements View.OnClickListener {
    final ShopSearchEntryActivity activity;

    ShopSearchButtonListener(ShopSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The label is compared with that exact literal, so any other button text makes the click
        // do nothing.
        if ("搜索".equals(activity.searchButton.getText().toString())) {
            String keyWordText = activity.searchInput.getText().toString().trim();
            activity.returnSearchResult(keyWordText);
        }
    }
}
