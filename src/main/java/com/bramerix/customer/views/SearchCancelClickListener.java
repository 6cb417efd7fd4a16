/*
 * Handles a click by emptying the owning SearchResultView's container through the GONE state.
 */
package com.bramerix.customer.views;

import android.view.View;

class SearchCancelClickListener implements View.OnClickListener {

    final SearchResultView owner;

    SearchCancelClickListener(SearchResultView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setState(ViewState.GONE);
    }
}
