/*
 * Handles delete on a publish-failed row by having the adapter remove this demand from its local
 * cache by timestamp and from the list, with no confirmation dialog.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;

class DeleteClickListener implements View.OnClickListener {
    final DemandListAdapter adapter;
    final RequestCloth cloth;

    DeleteClickListener(DemandListAdapter adapter, RequestCloth cloth) {
        this.adapter = adapter;
        this.cloth = cloth;
    }

    @Override
    public void onClick(View v) {
        adapter.removeCloth(cloth);
    }
}
