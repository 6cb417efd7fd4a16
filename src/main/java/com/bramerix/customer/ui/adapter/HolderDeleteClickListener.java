/*
 * Handles delete on a normal row by opening the adapter's confirmation dialog for this demand's
 * id, without deleting it at once.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;

class HolderDeleteClickListener implements View.OnClickListener {
    final DemandListAdapter adapter;
    final RequestCloth cloth;

    HolderDeleteClickListener(DemandListAdapter adapter, RequestCloth cloth) {
        this.adapter = adapter;
        this.cloth = cloth;
    }

    @Override
    public void onClick(View v) {
        adapter.showDeleteDialog(cloth.id);
    }
}
