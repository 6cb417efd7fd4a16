/*
 * Click handler for SearchHistoryView's clear control; it calls onClear on the view's item
 * listener when one is set.
 */
package com.bramerix.customer.views;

import android.view.View;

class SearchHistoryClearClickListener implements View.OnClickListener {

    final SearchHistoryView view;

    SearchHistoryClearClickListener(SearchHistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.itemClickListener != null) {
            view.itemClickListener.onClear();
        }
    }
}
