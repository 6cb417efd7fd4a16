/*
 * Click listener for the menu button that toggles the menu of its DemandListFragment2.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class DemandMenuClickListener implements View.OnClickListener {
    final DemandListFragment2 fragment;

    DemandMenuClickListener(DemandListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleMenu();
    }
}
