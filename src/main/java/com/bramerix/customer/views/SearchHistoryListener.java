/*
 * Callbacks for a tapped history entry and for clearing the history.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.cache.SearchHistory;

public interface SearchHistoryListener {
    void onItemClick(View view, SearchHistory item);
    void onClear();
}
