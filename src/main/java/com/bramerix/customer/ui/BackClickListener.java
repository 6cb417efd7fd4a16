/*
 * Closes the demand list screen when its attached view is clicked, by finishing the held activity.
 */
package com.bramerix.customer.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DemandListActivity activity;

    BackClickListener(DemandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
