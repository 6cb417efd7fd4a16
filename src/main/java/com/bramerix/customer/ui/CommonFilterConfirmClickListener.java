/*
 * Calls resetSelection on the filter fragment at each click, and does nothing while that fragment
 * is still null.
 */
package com.bramerix.customer.ui;

import android.view.View;

/**
 * Forwards the click to the filter fragment
 */
class CommonFilterConfirmClickListener implements View.OnClickListener {

    final CommonFilterActivity activity;

    CommonFilterConfirmClickListener(CommonFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.filterFragment != null) {
            activity.filterFragment.resetSelection();
        }

    }

}
