/*
 * When a suggestion row is tapped, puts its text in the search box and returns it as the search
 * result.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.AdapterView;

class SearchEntryItemClickListener implements AdapterView.OnItemClickListener {
    final ShopSearchEntryActivity activity;

    SearchEntryItemClickListener(ShopSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be Strings, or the cast fails.
        String word = (String) parent.getAdapter().getItem(position);
        // The box is filled before returning, so the chosen word is what the input shows.
        activity.searchInput.setText(word);
        activity.returnSearchResult(word);
    }
}
