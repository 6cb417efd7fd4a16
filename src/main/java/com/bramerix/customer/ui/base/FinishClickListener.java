/*
 * Click listener that finishes the activity held by the given ActionBar, used for the bar's back
 * button.
 */
package com.bramerix.customer.ui.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ActionBar actionBar;

    FinishClickListener(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override public void onClick(View v) {
        actionBar.activity.finish();
    }
}
