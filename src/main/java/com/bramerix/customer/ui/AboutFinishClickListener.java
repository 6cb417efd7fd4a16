/*
 * Click handler that closes the about screen by calling finish on the activity it was constructed
 * with.
 */
package com.bramerix.customer.ui;

import android.view.View;

class AboutFinishClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutFinishClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
