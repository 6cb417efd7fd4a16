/*
 * Click handler that calls onAction on the search manager's listener, but only when that listener
 * is set.
 */
package com.bramerix.customer.views;

import android.view.View;

class SearchMoreClickListener implements View.OnClickListener {

    final SearchViewManager manager;

    SearchMoreClickListener(SearchViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.listener != null) {
            manager.listener.onAction();
        }
    }
}
