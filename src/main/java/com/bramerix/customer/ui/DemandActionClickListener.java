/*
 * Forwards a click to the detail activity's markRepliesRead for the demand given at construction.
 * The listener holds no other state.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;

class DemandActionClickListener implements View.OnClickListener {
    final DemandDetailActivity activity;
    final RequestCloth cloth;

    DemandActionClickListener(DemandDetailActivity activity, RequestCloth cloth) {
        this.activity = activity;
        this.cloth = cloth;
    }

    @Override
    public void onClick(View v) {
        activity.markRepliesRead(cloth);
    }
}
