/*
 * Runs a search again from a list row: the clicked row's string is put back into the search box
 * and submitted.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final DemandSearchEntryActivity activity;

    SearchHistoryItemClickListener(DemandSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be Strings, or this cast throws.
        String keyword = (String) parent.getAdapter().getItem(position);
        activity.searchEdit.setText(keyword);
        activity.submitKeyword(keyword);
    }
}
