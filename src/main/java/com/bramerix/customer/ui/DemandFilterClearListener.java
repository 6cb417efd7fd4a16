/*
 * Forwards a tap on the clear control to the filter screen's clearSelections, where the actual
 * reset lives.
 */
package com.bramerix.customer.ui;

import android.view.View;

class DemandFilterClearListener implements View.OnClickListener {
    final DemandFilterActivity activity;

    DemandFilterClearListener(DemandFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelections();
    }
}
