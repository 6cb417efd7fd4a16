/*
 * Long-click listener for the demand tab bar that hands the chosen tab to switchTab and returns
 * whether the visible tab really changed.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.bramerix.customer.views.OnItemLongClickListener;

class DemandTabListener implements OnItemLongClickListener {
    final DemandListFragment2 fragment;

    DemandTabListener(DemandListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(View anchor, int tab) {
        return fragment.switchTab(tab);
    }
}
