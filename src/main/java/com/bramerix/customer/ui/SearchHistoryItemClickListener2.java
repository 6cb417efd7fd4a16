/*
 * Reruns an image search from a history entry. The entry's url is used as a local file path, and
 * the search starts only if that file exists.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.cache.SearchHistory;

import java.io.File;

class SearchHistoryItemClickListener2 implements AdapterView.OnItemClickListener {
    final SearchHistoryActivity activity;

    SearchHistoryItemClickListener2(SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchHistory item = (SearchHistory) parent.getAdapter().getItem(position);

        if (item != null) {
            // imageFile on the activity is replaced even when the file turns out to be missing.
            activity.imageFile = new File(item.url);

            // A missing file is skipped silently, with no message.
            if (activity.imageFile.exists()) {
                activity.startSearch();
            }
        }
    }
}
