/*
 * Opens the filter of the owning AllDemandFragment, and only for the clicks that
 * ThrottledClickListener passes on to onSingleClick.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import com.bramerix.customer.utils.ThrottledClickListener;

class FilterClickListener extends ThrottledClickListener {

    private final AllDemandFragment owner;

    FilterClickListener(AllDemandFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSingleClick(View v) {
        owner.openFilter();
    }
}
