/*
 * When the view is clicked, passes the label of one label-response item to the detail activity's
 * loadDemandInfo, which loads demand information for it.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.model.RequestClothLabelResponse;

class DemandItemClickListener implements View.OnClickListener {
    final DemandDetailActivity activity;
    final RequestClothLabelResponse item;

    DemandItemClickListener(DemandDetailActivity activity, RequestClothLabelResponse item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.loadDemandInfo(item.label);
    }
}
