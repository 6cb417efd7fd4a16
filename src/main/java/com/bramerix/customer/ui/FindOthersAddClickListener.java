/*
 * A click on the attached view opens the activity's delete dialog, and no other work is done here.
 */
package com.bramerix.customer.ui;

import android.view.View;

class FindOthersAddClickListener implements View.OnClickListener {
    final FindOthersActivity activity;

    FindOthersAddClickListener(FindOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}
