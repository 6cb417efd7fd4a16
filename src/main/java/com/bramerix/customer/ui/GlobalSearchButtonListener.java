/*
 * Runs a search with the trimmed keyword, but only while the button's label equals the literal
 * checked below.
 */
package com.bramerix.customer.ui;

import android.view.View;

class GlobalSearchButtonListener implements View.OnClickListener {
    final GlobalSearchActivity activity;

    GlobalSearchButtonListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String name = activity.searchButton.getText().toString();
        // Any other label makes the click do nothing.
        if ("搜索".equals(name)) {
            String key = activity.searchKey.getText().toString().trim();
            activity.search(key);
        }
    }
}
