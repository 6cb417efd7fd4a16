/*
 * A tapped suggestion is read from the adapter, which must hold Strings, written into the search
 * field, and then searched.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.AdapterView;

class GlobalSearchItemListener implements AdapterView.OnItemClickListener {
    final GlobalSearchActivity activity;

    GlobalSearchItemListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String text = (String)parent.getAdapter().getItem(position);
        activity.searchKey.setText(text);
        activity.search(text);
    }
}
