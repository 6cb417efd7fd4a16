/*
 * Moves the demand list to its first row and then starts the refresh layout's automatic refresh,
 * in that order.
 */
package com.bramerix.customer.ui.demand;

class ScrollToTopRunnable implements Runnable {
    final AllDemandFragment fragment;

    ScrollToTopRunnable(AllDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(0);
        fragment.refreshLayout.autoRefresh();
    }
}
