/*
 * Click handler that restarts a SearchShopListFragment search from page one; it is used as the
 * retry action for showNetworkError.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class ReloadListener implements View.OnClickListener {
    final SearchShopListFragment fragment;

    ReloadListener(SearchShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refresh();
    }
}
