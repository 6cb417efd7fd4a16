/*
 * Puts the tapped suggestion into the search box and searches for it at once. The item is taken
 * from the adapter and cast to String, which matches the String items SearchSuggestionAdapter
 * holds.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.AdapterView;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final ProductSearchEntryActivity activity;

    SuggestionItemClickListener(ProductSearchEntryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyword = (String) parent.getAdapter().getItem(position);
        activity.searchInput.setText(keyword);
        activity.searchShop(keyword);
    }
}
