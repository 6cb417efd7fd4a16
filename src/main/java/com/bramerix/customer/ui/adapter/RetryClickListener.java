/*
 * Handles retry on a publish-failed row. It first marks the row at the stored position as
 * publishing, then asks the adapter to republish the demand. The stored position is the one the
 * row had when getView bound it.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;

class RetryClickListener implements View.OnClickListener {
    final DemandListAdapter adapter;
    final int position;
    final RequestCloth cloth;

    RetryClickListener(DemandListAdapter adapter, int position, RequestCloth cloth) {
        this.adapter = adapter;
        this.position = position;
        this.cloth = cloth;
    }

    @Override
    public void onClick(View v) {
        adapter.markPublishing(position);
        adapter.republishDemand(cloth);
    }
}
