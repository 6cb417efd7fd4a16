package com.bramerix.customer.ui;

import android.view.View;

/**
 * Back action of the all-demands screen. It only closes the screen.
 */
class AllDemandBackListener implements View.OnClickListener {
    final AllDemandActivity activity;

    AllDemandBackListener(AllDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
