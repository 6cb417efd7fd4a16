package com.bramerix.customer.views;

import android.view.View;

/**
 * Forwards header clicks to the owner's listener as a request to clear the history.
 */
class SearchHistoryTitleClickListener implements View.OnClickListener {

    final SearchHistoryView owner;

    SearchHistoryTitleClickListener(SearchHistoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set later still applies.
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onClear();
        }
    }
}
