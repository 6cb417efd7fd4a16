/*
 * Reloads the owning DemandSearchResultFragment whenever its error view is clicked.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class ErrorViewClickListener implements View.OnClickListener {

    private final DemandSearchResultFragment owner;

    ErrorViewClickListener(DemandSearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.reload();
    }
}
