/*
 * Click handler with an empty body: a click on the attached view is accepted and does nothing.
 */
package com.bramerix.customer.ui;

import android.view.View;

class FindOthersEmptyClickListener implements View.OnClickListener {
    final FindOthersActivity activity;

    FindOthersEmptyClickListener(FindOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
