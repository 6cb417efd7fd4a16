/*
 * On click, shows the fragment's default loading view, then requests the first page again.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ExploreFragment2 fragment;

    ReloadClickListener(ExploreFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDefaultLoading();
        fragment.loadFirstPage();
    }
}
