/*
 * Handles the continue-search action on a found demand by asking the adapter to queue a state
 * change that sends state 1 for this demand's id.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;

class ContinueSearchClickListener implements View.OnClickListener {
    final DemandListAdapter adapter;
    final RequestCloth cloth;

    ContinueSearchClickListener(DemandListAdapter adapter, RequestCloth cloth) {
        this.adapter = adapter;
        this.cloth = cloth;
    }

    @Override
    public void onClick(View v) {
        adapter.changeDemandState(cloth.id, true);
    }
}
