/*
 * Smoothly scrolls the owning AllDemandFragment's listView back to its first position whenever the
 * attached view is clicked.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {

    final AllDemandFragment owner;

    ScrollToTopListener(AllDemandFragment allDemandFragment) {
        this.owner = allDemandFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.listView.smoothScrollToPosition(0);
    }

}
