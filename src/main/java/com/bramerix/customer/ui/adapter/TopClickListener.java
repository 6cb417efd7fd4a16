/*
 * Handles the top button on a searching demand; the adapter either queues the renew job or shows a
 * once-a-day toast.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;

class TopClickListener implements View.OnClickListener {
    final DemandListAdapter adapter;
    final RequestCloth cloth;

    TopClickListener(DemandListAdapter adapter, RequestCloth cloth) {
        this.adapter = adapter;
        this.cloth = cloth;
    }

    @Override
    public void onClick(View v) {
        adapter.renewDemandTop(cloth);
    }
}
