/*
 * Click handler that finishes MyDemandActivity and returns to the screen beneath it in the back
 * stack.
 */
package com.bramerix.customer.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MyDemandActivity activity;

    FinishClickListener(MyDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
