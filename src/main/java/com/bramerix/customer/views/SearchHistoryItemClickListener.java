/*
 * Click handler that carries one SearchHistory entry. On click it passes the tapped view and that
 * entry to SearchHistoryView's itemClickListener, doing nothing when none is set.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.cache.SearchHistory;

class SearchHistoryItemClickListener implements View.OnClickListener {

    final SearchHistoryView view;
    final SearchHistory item;

    SearchHistoryItemClickListener(SearchHistoryView view, SearchHistory item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemClick(v, item);
        }
    }
}
