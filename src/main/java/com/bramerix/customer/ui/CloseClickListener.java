/*
 * Closes the demand search entry screen when its attached view is clicked, by finishing the held
 * activity.
 */
package com.bramerix.customer.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DemandSearchEntryActivity activity;

    CloseClickListener(DemandSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
