/*
 * Reloads the owning DemandSearchResultFragment whenever its empty-results view is clicked.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {

    private final DemandSearchResultFragment owner;

    EmptyViewClickListener(DemandSearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.reload();
    }
}
