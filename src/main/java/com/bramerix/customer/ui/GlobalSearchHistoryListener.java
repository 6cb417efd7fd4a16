/*
 * Each instance holds one fixed query, and a click searches for it directly without writing it
 * into the search field.
 */
package com.bramerix.customer.ui;

import android.view.View;

class GlobalSearchHistoryListener implements View.OnClickListener {
    final GlobalSearchActivity activity;
    final String query;

    GlobalSearchHistoryListener(final GlobalSearchActivity activity, final String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        activity.search(query);
    }
}
